package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.dravino.android.view.LoadingStatusView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ArticleSearchViewModel;
import app.dispatch3.ObserverDispatcher;
import app.dispatch3.ResultDispatcher;
import app.publications.hub.SearchArticlesObserver;
import app.publications.hub.SearchInterestsObserver;
import app.publications.hub.SectionSelectionListener;
import app.ui.click2.ClickDispatcher;
import articlemodels.ArticleActionListener;
import feed.ArticleItem;

/**
 * The articles page of the search results (SearchPagerAdapter's All and Articles pages): the
 * articles found in a list, under a loading/empty status whose retry button searches again. On
 * the All page ({@link #setShowingAllResults}) the list also heads the other sections found
 * (publications, books, interests) and ends with a "see all" row that opens the Articles page.
 * A tapped article opens in the reader; a section picked shows its feed.
 */
public class SearchResultsArticlesView extends FrameLayout implements ArticleActionListener {

    /** The default of the optional arguments of the callers' static forms. */
    public static final int MODE = 0;

    /** The search's view model, weakly (the page must not keep it alive). */
    public WeakReference<ArticleSearchViewModel> viewModelRef = new WeakReference<>(null);
    /** The same reference, under the name the retry button's handler reads (kept equal by {@link #bind}). */
    public WeakReference<ArticleSearchViewModel> viewModelReference = viewModelRef;

    public final LoadingStatusView loadingStatusView;
    public final RecyclerView itemsRecycler;

    private boolean showingAllResults;
    private Router currentRouter;
    private SectionSelectionListener sectionListener;
    private SearchResultsArticlesAdapter adapter;
    private final List<Runnable> unbinders = new ArrayList<>();

    public SearchResultsArticlesView(Context context) {
        super(context);
        itemsRecycler = new RecyclerView(context);
        itemsRecycler.setLayoutManager(new LinearLayoutManager(context));
        itemsRecycler.setClipToPadding(false);
        addView(itemsRecycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingStatusView = new LoadingStatusView(context);
        addView(loadingStatusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingStatusView.getButton().setOnClickListener(new ClickDispatcher(this));
    }

    public boolean getShowingAllResults() {
        return showingAllResults;
    }

    public void setShowingAllResults(boolean showingAllResults) {
        this.showingAllResults = showingAllResults;
    }

    public Router getCurrentRouter() {
        return currentRouter;
    }

    public void setCurrentRouter(Router currentRouter) {
        this.currentRouter = currentRouter;
    }

    /**
     * Shows the search of {@code viewModel} for {@code owner}'s lifetime: a new list whose rows the
     * search's results fill (articles, and on the All page the other sections' headers), and the
     * search's status. {@code sectionListener} hears the sections this page selects.
     */
    public void bind(LifecycleOwner owner, ArticleSearchViewModel viewModel, SectionSelectionListener sectionListener) {
        unbind();
        viewModelRef = new WeakReference<>(viewModel);
        viewModelReference = viewModelRef;
        this.sectionListener = sectionListener;

        SearchResultsArticlesAdapter rows = new SearchResultsArticlesAdapter(showingAllResults);
        rows.viewModelRef = viewModelRef;
        rows.listenerReference = new WeakReference<>(this);
        adapter = rows;
        // The sections' observers insert and remove their header rows by position while results
        // come in: the rows change without animations (no pre-layout over positions gone).
        itemsRecycler.setItemAnimator(null);
        itemsRecycler.setAdapter(rows);

        // The search's status shows over the list while it holds no article card (a "no results" of the
        // publications alone too): cards found show uncovered. It is shown again as the rows change.
        LiveData<?> status = viewModel.searchStatus;
        ResultDispatcher statusShown = new ResultDispatcher(this);
        Observer<Object> showStatus = value -> {
            if (rows.getArticleItems().isEmpty()) {
                statusShown.onChanged(value);
            } else {
                loadingStatusView.hide();
            }
        };
        observe(owner, status, showStatus);
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showStatus.onChanged(status.getValue());
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        observe(owner, viewModel.resetSignal, new SearchInterestsObserver(rows, 0));
        observe(owner, viewModel.articleResults, new SearchArticlesObserver(rows, 0));
        if (showingAllResults) {
            observe(owner, viewModel.publicationsResults, new ObserverDispatcher(rows));
            observe(owner, viewModel.booksData, new SearchArticlesObserver(rows, 1));
            observe(owner, viewModel.interestsData, new SearchInterestsObserver(rows, 1));
        }
    }

    /** A section picked in the results (app.dispatch3.ObserverDispatcher kind 9): its feed opens on this page's router. */
    public void showSection(com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection section) {
        app.injection.AppContext.getInstance().getActivityUtils().openSection(currentRouter, section);
    }

    /** The "see all" row: the Articles page is selected. */
    @Override
    public void onMoreClicked() {
        ArticleSearchViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            viewModel.selectedSection.setValue(SearchPagerAdapter.ResultsSection.Articles);
        }
        if (sectionListener != null) {
            sectionListener.onSectionSelected(SearchPagerAdapter.ResultsSection.Articles);
        }
    }

    /**
     * An article of the results with what to do with it: the chosen action (an entry of its
     * article menu, app.content.DispatchingConsumer) is carried out; without an action the article
     * opens in the reader. {@code source} is the row it came from, null when there is none.
     */
    public void openArticle(app.articles.Article article, android.view.View source, app.articles.ArticleAction action) {
        if (action != null) {
            action.execute();
        } else if (article != null) {
            app.injection.AppContext.getInstance().getNavigator().openArticles(java.util.Collections.singletonList(article));
        }
    }

    // ---- the rows' articles and sections (FlowEventListener)

    @Override
    public void onArticleTapped(app.articles.Article article, android.view.View view) {
        openArticle(article, view, null);
    }

    @Override
    public void onArticleOpened(app.articles.Article article) {
        openArticle(article, null, null);
    }

    @Override
    public void onArticleAction(app.articles.Article article, app.articles.ArticleAction action) {
        openArticle(article, null, action);
    }

    /** A card's menu: the article's menu over this page's screen. */
    @Override
    public void onArticleMenuClick(app.articles.Article article, android.view.View view) {
        app.injection.AppContext.getInstance().getRouter().showArticleOptions(currentRouter, article);
    }

    /**
     * A card's bookmark: the article is saved as the article menu's Save saves it (the collections
     * dialog, or the plain bookmark when collections are off), for a reader with access.
     */
    @Override
    public void onArticleBookmarked(app.articles.Article article) {
        android.app.Activity activity = currentRouter == null ? null : currentRouter.getActivity();
        if (activity != null && billing.Features.isPremium()) {
            com.evsanor.dravino.android.core.Service service = app.ui.callbacks.ServiceLocator.getCurrentService();
            new com.evsanor.dravino.android.reading.nativeflow.ArticlePopup(activity, null, article.issue, service, null)
                    .showCollectionDialog(article, java.util.Collections.singleton(0), new flow.SmartFlowController(service));
        }
    }

    @Override
    public void onSectionSelected(com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection section) {
        showSection(section);
    }

    // The results list has no comments, photos, search bar, collections or flow of its own: their calls do nothing.

    @Override
    public void onSectionChanged(catalog.CatalogSection catalogSection) {
    }

    @Override
    public void showItemMenu(comments.CommentItem commentItem, android.view.View view) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void takePhoto() {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void pickFromGallery() {
    }

    @Override
    public void onNewspaperSelected(com.evsanor.dravino.android.mylibrary.NewspaperInfo newspaperInfo, boolean z) {
    }

    @Override
    public void onArticleTextChanged(app.articles.Article article, String text) {
    }

    @Override
    public void showError(errors.ErrorInfo errorInfo) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onArticleSelectedFor(app.articles.Article article, comments.Comment comment) {
    }

    @Override
    public void onQueryChanged(String query) {
    }

    @Override
    public void onSearchQuery(String query) {
    }

    @Override
    public void onScrollToTop() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void setLastArticleDisplayed(com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView listView, app.articles.Article article) {
    }

    @Override
    public void onCollectionsLoaded(String id, List<com.evsanor.dravino.android.reading.nativeflow.model.Collection> collections, com.evsanor.dravino.android.reading.nativeflow.model.Collection collection) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbind();
    }

    private <T> void observe(LifecycleOwner owner, LiveData<T> data, Observer<? super T> observer) {
        if (data == null) {
            return;
        }
        data.observe(owner, observer);
        unbinders.add(() -> data.removeObserver(observer));
    }

    private void unbind() {
        for (Runnable unbinder : unbinders) {
            unbinder.run();
        }
        unbinders.clear();
    }

    /** The row before the publications found (their carousel is on the Publications page): a "see all" row. */
    public static class Placeholder implements ArticleItem {
        @Override
        public long getItemId() {
            return SearchResultsArticlesAdapter.TYPE_PLACEHOLDER;
        }

        @Override
        public int getItemType() {
            return SearchResultsArticlesAdapter.TYPE_PLACEHOLDER;
        }

        @Override
        public String getItemKey() {
            return null;
        }
    }

    /** The "see all" row of the interests found. */
    public static class InterestsHeader implements ArticleItem {
        @Override
        public long getItemId() {
            return SearchResultsArticlesAdapter.TYPE_INTERESTS_HEADER;
        }

        @Override
        public int getItemType() {
            return SearchResultsArticlesAdapter.TYPE_INTERESTS_HEADER;
        }

        @Override
        public String getItemKey() {
            return null;
        }
    }

    /** The "see all" row of the books found. */
    public static class BooksHeader implements ArticleItem {
        @Override
        public long getItemId() {
            return SearchResultsArticlesAdapter.TYPE_BOOKS_HEADER;
        }

        @Override
        public int getItemType() {
            return SearchResultsArticlesAdapter.TYPE_BOOKS_HEADER;
        }

        @Override
        public String getItemKey() {
            return null;
        }
    }
}
