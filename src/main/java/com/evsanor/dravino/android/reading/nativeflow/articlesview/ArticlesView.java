package com.evsanor.dravino.android.reading.nativeflow.articlesview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;
import kotlin.jvm.functions.Function1;

/**
 * Pages through a list of articles, one ArticleDetailsView per page, between a top and a bottom
 * toolbar, with a layer above them for an interstitial ad. In reversed mode the list is read from
 * its end, so "next" is the article before the current one.
 */
public class ArticlesView extends FrameLayout {
    public static final int DEFAULT_MODE = 0;
    public boolean isReversed;
    public boolean hasPrevious;
    public boolean hasNext;
    public final RecyclerView recyclerView;
    public final View bottomToolbar;
    public final Toolbar topToolbar;
    /** The page shown now, null while no article is shown. */
    public ArticleDetailsView currentArticleView;
    public final List<Article> articles = new ArrayList<>();
    /** The page at the current position under the name the page-change listener sets (app.callbacks4.CallbackAdapter): the same page as {@link #currentArticleView}. */
    public ArticleDetailsView currentDetailsView;
    /** The view is putting back a saved position: its page changes are not the reader's and are not reported. */
    public boolean isRestoring;
    /** The next page change comes from the toolbar's previous/next ({@link #scrollToArticle}), not from a swipe. */
    public boolean navigationPending;
    /** The screen's articles model (page-change analytics, the free-article counter); null: none. */
    public di.ArticlesViewModel viewModel;
    /** Makes the interstitial ad's view (di.ArticlesObserver); the articles model's framework once {@link #bind} ran. */
    public ei.AdvertisementFramework advertisementFramework;

    /**
     * Follows {@code model} while {@code owner} lives: its article list is paged here, and each time
     * it asks for an ad (an account without access) the interstitial is tried (di.ArticlesObserver).
     */
    public void bind(di.ArticlesViewModel model, androidx.lifecycle.LifecycleOwner owner) {
        viewModel = model;
        advertisementFramework = model.advertisementFramework;
        model.articles.observe(owner, new di.ArticlesObserver(this, 0));
        model.showAd.observe(owner, new di.ArticlesObserver(this, 1));
        // Past the free articles (the page listener's counter), the page shown is locked.
        model.limitReached.observe(owner, reached -> {
            if (Boolean.TRUE.equals(reached) && currentArticleView != null) {
                // The pager gets its service with the status it asks for; till then, the current one (whose sign-in the page checks).
                com.evsanor.dravino.android.core.Service shown = service != null ? service : app.ui.callbacks.ServiceLocator.getCurrentService();
                currentArticleView.loggedIn = shown != null && shown.isSignedIn();
                currentArticleView.showPaywall();
                currentArticleView.applyPaywallState();
            }
        });
        // The service whose status arrived: the pages get it (app.dispatch3.ObserverDispatcher kind 16).
        model.service.observe(owner, new app.dispatch3.ObserverDispatcher(this));
    }
    /** The mode the pager shows its articles in ({@link #DEFAULT_MODE}). */
    public int mode = DEFAULT_MODE;
    /** Told of page changes; null: nobody. */
    public ArticleDetailsView.Listener listener;
    /** Told which article became current; null: nobody. */
    public OnArticleSelectedListener onArticleSelectedListener;

    /** Told when the article on screen becomes another one (app.article.view.ArticleSelectionListener). */
    public interface ArticleChangeListener {
        void onArticleChanged(Article article);
    }

    /** Shows the translation state {@code result} on the badge of the article on screen (none on screen: nothing). */
    public void setTranslationBadge(com.evsanor.dravino.android.core.Resource<Boolean> result) {
        if (currentArticleView != null) {
            currentArticleView.setTranslationBadge(result);
        }
    }

    /** Told when the article on screen changes; null: nobody. */
    public ArticleChangeListener articleChangeListener;
    /** The article last reported to {@link #articleChangeListener}. */
    private Article reportedArticle;
    /** The article on screen when the page listener (app.callbacks4.CallbackAdapter) was last told of a page change. */
    private Article pageListenerArticle;

    /** Told which article the pager shows after a page change. */
    public interface OnArticleSelectedListener {
        void onArticleSelected(Article article);
    }

    public int getMode() {
        return mode;
    }

    public ArticleDetailsView.Listener getListener() {
        return listener;
    }

    public OnArticleSelectedListener getOnArticleSelectedListener() {
        return onArticleSelectedListener;
    }

    /** Tells {@code listener} that the pager went from {@code oldPosition} to {@code newPosition} in {@code mode}. */
    public void dispatchPageChange(ArticleDetailsView.Listener listener, int oldPosition, int newPosition, int mode) {
        listener.onPageChanged(oldPosition, newPosition, mode);
    }
    /** The service the articles come from; each article page is given it (updateService). */
    public com.evsanor.dravino.android.core.Service service;
    public int currentPosition;
    public final LinearLayoutManager layoutManager;
    /** The top toolbar's "previous article" item (the next one in reversed mode), shown while there is one. */
    public final MenuItem leftMenuItem;
    /** The top toolbar's "next article" item, shown while there is one. */
    public final MenuItem rightMenuItem;
    /** The top toolbar's item that opens the menu of the article on screen. */
    public final MenuItem menuItem;

    public ArticlesView(Context context) {
        this(context, null);
    }

    public ArticlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.articles_view, this, true);
        topToolbar = findViewById(R.id.articles_top_toolbar);
        bottomToolbar = findViewById(R.id.articles_bottom_toolbar);
        recyclerView = findViewById(R.id.articles_recycler);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PagesAdapter());
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        leftMenuItem = topToolbar.getMenu().add(android.view.Menu.NONE, R.id.articles_previous, 0, R.string.articles_previous);
        leftMenuItem.setIcon(android.R.drawable.ic_media_previous).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        leftMenuItem.setOnMenuItemClickListener(item -> {
            new app.publications.ui.ViewClickHandler(this).onClick(topToolbar);
            return true;
        });
        rightMenuItem = topToolbar.getMenu().add(android.view.Menu.NONE, R.id.articles_next, 0, R.string.articles_next);
        rightMenuItem.setIcon(android.R.drawable.ic_media_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        rightMenuItem.setOnMenuItemClickListener(item -> {
            new di.ArticleNavClickListener(this, 0).onClick(topToolbar);
            return true;
        });
        // The menu of the article on screen (its view's menu button, ArticleDetailsToolbarClickListener).
        menuItem = topToolbar.getMenu().add(android.view.Menu.NONE, R.id.article_menu_button, 0, R.string.article_menu);
        menuItem.setIcon(R.drawable.ic_more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(item -> {
            if (currentArticleView != null) {
                new app.articledetails.ArticleDetailsToolbarClickListener(currentArticleView, 2).onClick(topToolbar);
            }
            return true;
        });
        app.events.EventBus.register(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION && position != currentPosition) {
                        currentPosition = position;
                        updateCurrentView();
                        updateNavigation(position);
                    }
                }
            }
        });
    }

    /**
     * An article's collections were saved from its screen (dialogs.BaseDialog), on the whole article that screen
     * loaded: the article paged here with its id, a feed row's own, takes its new state, so the row shows it.
     */
    public void onEvent(articles.ArticleBookmarkEvent event) {
        for (Article article : articles) {
            if (article.getId() != null && article.getId().equals(event.article.getId())) {
                article.collectionIds = new ArrayList<>(event.article.collectionIds);
                article.bookmarked = event.article.bookmarked;
            }
        }
    }

    /** The tools of the current article, in the bottom toolbar. */
    public ArticleToolsBlock getArticleToolsBlock() {
        return bottomToolbar.findViewById(R.id.article_tools_block);
    }

    /** The preview of the current article's page, in the bottom toolbar. */
    public AnimatedPagePreview getAnimatedPagePreview() {
        return bottomToolbar.findViewById(R.id.page_preview);
    }

    public Toolbar getTopToolbar() {
        return topToolbar;
    }

    /** Replaces the articles; the current position is kept when the new list still reaches it. */
    public void setArticles(List<Article> list) {
        articles.clear();
        if (list != null) {
            articles.addAll(list);
        }
        if (currentPosition >= articles.size()) {
            currentPosition = Math.max(0, articles.size() - 1);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        layoutManager.scrollToPosition(currentPosition);
        recyclerView.post(this::updateCurrentView);
    }

    public int getCurrentArticlePosition() {
        return currentPosition;
    }

    public Article getCurrentArticle() {
        return currentPosition >= 0 && currentPosition < articles.size() ? articles.get(currentPosition) : null;
    }

    /** The translation the article on screen shows (null: its own language, or none on screen). */
    public translation.TranslationLanguages.Entry getPostTranslation() {
        return currentArticleView != null ? currentArticleView.translationLanguage : null;
    }

    public ArticleDetailsView getCurrentArticleView() {
        return currentArticleView;
    }

    public boolean hasArticleBefore(int position) {
        return position > 0 && position - 1 < articles.size();
    }

    public boolean hasArticleAfter(int position) {
        return position >= 0 && position + 1 < articles.size();
    }

    /** Moves by step from the current article when canOpen accepts the current position. */
    public void openAdjacentArticle(Function1<? super Integer, Boolean> canOpen, int step) {
        if (Boolean.TRUE.equals(canOpen.invoke(currentPosition))) {
            scrollToArticle(currentPosition + step);
        }
    }

    public void scrollToArticle(int position) {
        if (position < 0 || position >= articles.size()) {
            return;
        }
        currentPosition = position;
        navigationPending = true;
        recyclerView.smoothScrollToPosition(position);
        updateNavigation(position);
        recyclerView.post(this::updateCurrentView);
    }

    /** Works out whether a previous and a next article exist, following the reading direction. */
    public void updateNavigation(int position) {
        hasPrevious = isReversed ? hasArticleAfter(position) : hasArticleBefore(position);
        hasNext = isReversed ? hasArticleBefore(position) : hasArticleAfter(position);
        leftMenuItem.setVisible(hasPrevious);
        rightMenuItem.setVisible(hasNext);
    }

    /** Takes the interstitial ad down and brings the toolbars back. */
    public void hideInterstitialAd() {
        ViewGroup adFrame = findViewById(R.id.adFrame);
        adFrame.removeAllViews();
        adFrame.setVisibility(View.GONE);
        findViewById(R.id.adClose).setVisibility(View.GONE);
        findViewById(R.id.adFrameLayout).setVisibility(View.GONE);
        bottomToolbar.setVisibility(View.VISIBLE);
        topToolbar.setVisibility(View.VISIBLE);
    }

    /** The current service changed (app.dispatch3.ObserverDispatcher kind 16): the pages shown and those bound later get it. */
    public static void updateService(ArticlesView view, com.evsanor.dravino.android.core.Service service) {
        view.service = service;
        for (int i = 0; i < view.recyclerView.getChildCount(); i++) {
            View child = view.recyclerView.getChildAt(i);
            if (child instanceof ArticleDetailsView) {
                ((ArticleDetailsView) child).service = service;
            }
        }
    }

    void updateCurrentView() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        currentArticleView = holder == null ? null : (ArticleDetailsView) holder.itemView;
        if (viewModel != null && currentArticleView != null && getCurrentArticle() != pageListenerArticle) {
            // The page listener, once the page is on screen: page analytics, reading timers and the free-article counter.
            int previous = articles.indexOf(pageListenerArticle);
            pageListenerArticle = getCurrentArticle();
            new app.callbacks4.CallbackAdapter(false, this, null).onPageChanged(previous, currentPosition);
        }
        currentDetailsView = currentArticleView;
        // The tools act on the article shown now.
        ArticleToolsBlock tools = getArticleToolsBlock();
        tools.article = getCurrentArticle();
        tools.updateBookmark();
        Article current = getCurrentArticle();
        // The pager's page change: another article is on screen.
        if (articleChangeListener != null && current != null && current != reportedArticle) {
            reportedArticle = current;
            articleChangeListener.onArticleChanged(current);
            if (viewModel != null) {
                viewModel.onArticleShown(current);
            }
        }
    }

    /** One page per article. */
    final class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ArticleDetailsView page = new ArticleDetailsView(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ArticleDetailsView) holder.itemView).article = articles.get(position);
            ((ArticleDetailsView) holder.itemView).service = service;
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }
}
