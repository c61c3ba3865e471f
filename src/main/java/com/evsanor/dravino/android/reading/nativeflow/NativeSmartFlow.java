package com.evsanor.dravino.android.reading.nativeflow;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.articles.Article;
import app.reading.ArticleArgs;
import app.reading.ArticleModeHolder;
import comments.Comment;
import androidx.lifecycle.ViewModel;

/**
 * The native smart flow: a stack of native views in one frame. The bottom view is the flow's root
 * (the list screen of its mode); opening an article pushes the article's view on top, and back
 * pops it. Only the top view is shown. Flow views read the flow's setup (flowMode, flowArgs,
 * flowLifecycleOwner, flowViewModel, dialogRouter) from here.
 */
public class NativeSmartFlow extends FrameLayout implements ArticleModeHolder {

    /** The router dialogs and screens of the flow go on; null until setup. */
    public Router dialogRouter;
    public SmartFlowPresenter.Mode flowMode = SmartFlowPresenter.Mode.TopNews;
    public ArticleArgs flowArgs = new ArticleArgs();
    public LifecycleOwner flowLifecycleOwner;
    public ViewModel flowViewModel;
    /** Article cards of the flow show their summary; a feed screen turns it off. */
    public boolean shouldShowSummary = true;
    /** The profile (and its bookmark collection) the flow shows in Profile mode; null: the reader's own. */
    public String profileId;
    public String bookmarkId;

    private ViewGroup container;
    private ArticleHtmlWebViewRoot.Listener listener;
    private boolean active;
    private boolean setUp;
    /** Similar mode: the list of the articles like the one the flow was given; null until shown. */
    private View similarList;
    /** The article opened last (null: the feed itself). */
    private Article shownArticle;
    /** The downloaded issue the flow lists in SmartFlow mode (the text view); null: none. */
    public com.evsanor.dravino.android.core.mylibrary.Newspaper issue;
    /** The service the issue's article texts are asked from. */
    public com.evsanor.dravino.android.core.Service issueService;
    /** Gives the issue's page images (the text view's page preview); may be null. */
    public ep.odyssey.ReadingTracker issuePages;

    public NativeSmartFlow(Context context) {
        this(context, null);
    }

    public NativeSmartFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(SmartFlowPresenter.Mode mode, ViewGroup container, ArticleArgs args, LifecycleOwner owner,
            ViewModel viewModel, Router router) {
        this.flowMode = mode;
        this.container = container;
        this.flowArgs = args != null ? args : new ArticleArgs();
        this.flowLifecycleOwner = owner;
        this.flowViewModel = viewModel;
        this.dialogRouter = router;
        this.setUp = true;
    }

    /**
     * Starts the flow: without a view of the caller's, the root list view of the mode is created.
     * The top view is the one shown.
     */
    public void start() {
        if (getChildCount() == 0) {
            push(createRootView());
        }
        showTopOnly();
    }

    /** The root of the flow: the list screen whose blocks the mode's feed fills (in Profile mode, the profile's feed). */
    protected View createRootView() {
        if (flowMode == SmartFlowPresenter.Mode.TopNews) {
            return new com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView(this);
        }
        if (flowMode == SmartFlowPresenter.Mode.SmartFlow && issue != null) {
            return new com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView(
                    new feed.ListFeedProvider(issueService, issue), this, new com.evsanor.dravino.android.reading.nativeflow.flows.FeedFlowListener(this, null), issuePages,
                    new com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView.TextViewListener() {
                    }, issuePages, null);
        }
        if (flowMode == SmartFlowPresenter.Mode.Profile && profileId != null) {
            // A profile's feed (a channel link's): the profile as its header, then its entries (of its collection
            // bookmarkId, when given).
            app.injection.AppContext context = app.injection.AppContext.getInstance();
            FlowBlockListView list = new FlowBlockListView(this, null, null, null,
                    context.appComponent.articleLayoutManagerProvider.get());
            list.listener = new com.evsanor.dravino.android.reading.nativeflow.flows.FeedFlowListener(this, list);
            list.adapter = new app.feed2.FeedAdapter(new feed.ProfileFeedProvider(context.serviceManager().getCurrentService(),
                    profileId, bookmarkId), list.listener, null, list.articleLayoutManager, flowMode);
            list.recyclerView.setAdapter(list.adapter);
            list.adapter.loadItems(false, false);
            return list;
        }
        return new FlowBlockListView(getContext());
    }

    /**
     * Shows a downloaded issue as its list of articles (the text view, TextViewFeedView): the flow starts again
     * in SmartFlow mode on the issue and is shown.
     */
    public void showIssue(com.evsanor.dravino.android.core.mylibrary.Newspaper issue,
            com.evsanor.dravino.android.core.Service service, ep.odyssey.ReadingTracker pages) {
        this.issue = issue;
        this.issueService = service;
        this.issuePages = pages;
        restart(SmartFlowPresenter.Mode.SmartFlow);
        setVisibility(VISIBLE);
    }

    public ArticleHtmlWebViewRoot.Listener getListener() {
        return listener;
    }

    @Override
    public void setListener(ArticleHtmlWebViewRoot.Listener listener) {
        this.listener = listener;
    }

    /** Pushes a view on the flow's stack and shows it. */
    public void push(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showTopOnly();
    }

    private void showTopOnly() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == count - 1 ? View.VISIBLE : View.GONE);
        }
    }

    /** What the flow shows (its mode, as set up). */
    @Override
    public SmartFlowPresenter.Mode getMode() {
        return flowMode;
    }

    /**
     * Opens an article on top of the flow in a translation: {@code translation} (null: the article's
     * own language {@code language}). {@code source} is not read.
     */
    public void showArticle(Article article, String language, translation.TranslationLanguages.Entry translation, Object source) {
        showArticle(article);
        View top = getChildAt(getChildCount() - 1);
        if (translation != null && top instanceof ArticleDetailsView) {
            ((ArticleDetailsView) top).setTranslation(translation);
        }
    }

    /**
     * Opens an article of the flow's feed (its top list: the root's, or the similar articles' list over
     * the article) in the articles screen (app.article.view.ArticlesHolder, whose flow controller loads
     * the whole article), paging through the feed's articles (the list's provider). A flow without a
     * list yet (the similar articles' flow, opened on its article) shows the article's view on top.
     */
    public void showArticle(Article article) {
        shownArticle = article;
        View list = null;
        for (int i = getChildCount() - 1; i >= 0 && list == null; i--) {
            list = getChildAt(i) instanceof FlowBlockListView ? getChildAt(i) : null;
        }
        if (list == null) {
            ArticleDetailsView details = new ArticleDetailsView(getContext());
            details.showArticle(article);
            push(details);
            return;
        }
        feed.ArticleToolsBlock2 feed = ((FlowBlockListView) list).adapter != null ? ((FlowBlockListView) list).adapter.provider : null;
        Router router = dialogRouter != null ? dialogRouter : navigation.Navigator.getRouter(getContext());
        app.injection.AppContext.getInstance().getRouter().showArticle(router, article, article.sourceInfo, feed, null, null, null, null);
    }

    /** The article's comments (the article popup's comments page), with the app's screens as the popup's host. */
    public void showComments(Article article) {
        ArticlePopup popup = new ArticlePopup(getContext(), null, article.issue, app.ui.callbacks.ServiceLocator.getCurrentService(), null);
        popup.setListener(app.injection.AppContext.getInstance().getNavigator().articleMenuHost(popup));
        popup.showComments(article, null);
    }

    @Override
    public void openArticle(Article article) {
        showArticle(article);
    }

    @Override
    public Article getArticle() {
        return shownArticle;
    }

    /** The article's comments (a comment tapped in the feed: the same thread). */
    @Override
    public void openComments(Article article, Comment comment) {
        showComments(article);
    }

    @Override
    public void openProfile(String profileId, String bookmarkId) {
        this.profileId = profileId;
        this.bookmarkId = bookmarkId;
        restart(SmartFlowPresenter.Mode.Profile);
    }

    @Override
    public void showProfile(String profileId) {
        openProfile(profileId, null);
    }

    /**
     * Starts the flow again from its root, dropping the views above it.
     *
     * @param articleId the article to open first (null: the feed itself)
     * @param resetMode true to go back to the top news
     */
    public void reload(String articleId, boolean resetMode) {
        flowArgs = new ArticleArgs(articleId);
        restart(resetMode ? SmartFlowPresenter.Mode.TopNews : flowMode);
    }

    /**
     * Loads an issue's article afresh (app.callbacks5.TaggedCallback, after the views were removed): the flow
     * starts again at that article in its current mode. The flow finds articles by id alone, so the issue id
     * only names where the article comes from.
     */
    public void loadContent(String issueId, String articleId) {
        reload(articleId, false);
    }

    /**
     * An article's content was loaded anew (app.callbacks5.TaggedCallback kind 28): when the new load differs
     * from the one the article was shown with and the flow still shows that article, it is shown again with
     * the new content (the loaded article when the load carries one).
     */
    public static void onArticleReady(NativeSmartFlow flow, Article article, loading.ArticleLoader.Result shown,
            loading.ArticleLoader.Result loaded) {
        if (loaded == null || loaded == shown || flow.shownArticle != article) {
            return;
        }
        flow.showArticle(loaded.article != null ? loaded.article : article);
    }

    private void restart(SmartFlowPresenter.Mode mode) {
        if (listener != null && mode != flowMode) {
            listener.onModeChanged(mode);
        }
        flowMode = mode;
        removeAllViews();
        start();
    }

    /** There are views above the root to go back to. */
    public boolean hasHistory() {
        return getChildCount() > 1;
    }

    @Override
    public boolean canGoBack() {
        return hasHistory();
    }

    /** Back from a list screen's toolbar (ToolbarClickListener kind 0): the flow's screen before, else the pages. */
    public void navigateBack() {
        if (canGoBack()) {
            goBack();
        } else {
            hide();
        }
    }

    @Override
    public void goBack() {
        if (hasHistory()) {
            removeViewAt(getChildCount() - 1);
            showTopOnly();
        }
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** A flow that was set up and has no view yet starts when its screen is attached. */
    @Override
    public void onAttached() {
        if (setUp && getChildCount() == 0) {
            start();
        }
    }

    /** In Similar mode the flow shows the articles like the one it was given (SimilarFeedView), over it. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (setUp && flowMode == SmartFlowPresenter.Mode.Similar && shownArticle != null && similarList == null) {
            similarList = new com.evsanor.dravino.android.reading.nativeflow.flows.SimilarFeedView(this, shownArticle);
            push(similarList);
        }
    }

    /** The native flow starts no activity of its own, so no result is its. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void destroy() {
        removeAllViews();
        listener = null;
        dialogRouter = null;
        flowLifecycleOwner = null;
        flowViewModel = null;
        container = null;
        setUp = false;
    }
}
