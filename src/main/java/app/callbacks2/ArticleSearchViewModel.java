package app.callbacks2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.content.SearchViewModel;
import app.books.BookServiceClient;
import app.callback.BoundCallback;
import app.callbacks3.CallbackDispatcher;
import app.callbacks5.TaggedCallback;
import app.listeners.MultiCallback;
import interests.InterestRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.data.QueryHolder;
import app.injection.AppContext;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import books.BookRepository;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;
import com.icck.Elespectador.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search screen (SearchResultsController and its pager: all, publications, articles, interests,
 * books). It holds the screen's state as live data; the controller wires the sources on the model's
 * first use (catalogSource, searchSource and the mediators, see SearchResultsController), the
 * observers SearchOutcomeObserver / SearchStatusObserver merge them, and the callbacks of the
 * searches (BoundCallback 16, DispatchingConsumer, CallbackDispatcher 28, MultiCallback 10,
 * TaggedCallback, DispatchingListener 1) write the results back.
 *
 * Several screens read the same role under different names (the Kotlin observers and the Java
 * callers were named separately): each such name is the same live data object here.
 */
public class ArticleSearchViewModel extends ViewModel {

    /** Books asked for per page. */
    public static final int BOOKS_PAGE_SIZE = 20;
    /** {@link #BOOKS_PAGE_SIZE} as the book results view reads it (an instance member there). */
    public final int INITIAL_SIZE = BOOKS_PAGE_SIZE;
    /** The book catalogue the book results view asks for further pages; set by SearchResultsController. */
    public BookRepository booksRepository;

    public final Resources resources;
    /** The same resources, under the name the books error handler reads. */
    public final Resources localizationResolver;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The article and publication search behind this screen. */
    public final SearchViewModel searchViewModel;
    /** The same search, under the name the sorting spinner reads. */
    public final SearchViewModel search;

    /** Search only (no suggestions page): the outcome is shown at once and the initial content is loaded. */
    public boolean isSearchOnly;
    /** Interests are searched too (and shown on their own page). */
    public boolean interestsEnabled;
    /** Books are searched too (and shown on their own page). */
    public boolean booksEnabled;
    /** Whether the screen was opened from the downloaded issues; null until the controller's first wiring. */
    public Boolean openedFromDownloaded;
    /** The last query entered. */
    public String lastQuery;
    /** The query of the books shown (set when a page of books arrives). */
    public String query;

    /** {@link #query} as the book results view reads it when it asks for the next page. */
    public String getSearchQuery() {
        return query;
    }
    /** Token of the next page of books, null on the last page. */
    public String nextPage;
    /** Image shown at the top of the results, from the current service. */
    public String thumbnailUrl;
    /** The books client of the session's service, created by the controller when interests are on. */
    public BookServiceClient serviceClient;
    /** The interest search pages of serviceClient; made on the first interest search. */
    public InterestRepository interestRepository;
    /** Results per page in the publications list (prefetch distance). */
    public int pageSize;
    /**
     * A next page of the articles found is loading ({@link #loadMoreArticles}, till its answer is
     * shown or it is cancelled): the result lists append it to the articles they show.
     */
    public boolean articlesPageLoading;
    /** Scroll positions of the result lists, by list key (restored when a page is rebuilt). */
    public final Map<String, Parcelable> scrollStates = new HashMap<>();

    /** {@link #scrollStates} as the books and interests result views read it. */
    public final Map<String, Parcelable> getSavedViewStates() {
        return scrollStates;
    }

    /** {@link #scrollStates} as the publications result view reads it. */
    public final Map<String, Parcelable> getSavedLayoutStates() {
        return scrollStates;
    }
    /** Items picked from the results before the query changed; dropped on a new query. */
    public final List<Object> pendingItems = new ArrayList<>();
    /** The parameters of the current article search. */
    public final SearchParams searchParams = new SearchParams();

    /** The search's page loaders (the publications results' next pages, SearchResultsPublicationsAdapter). */
    public final SearchLoaders searchController = new SearchLoaders();

    /** The loaders of the search's paged results. */
    public static final class SearchLoaders {
        /** The publications pages of the search; its sorting is the one the sorting row shows. */
        public app.content.PublicationsSearchLoader publicationsLoader = new app.content.PublicationsSearchLoader(
                new com.evsanor.dravino.android.core.catalog.NewspaperFilter(), new app.search.SearchService());
    }

    /** Publications results (catalog side), set by the controller. */
    public LiveData<Resource<PublicationsSearchResult>> catalogSource;
    /** Article results (live search, or merged with the downloaded issues), set by the controller. */
    public LiveData<Resource<ArticlesSearchResult>> searchSource;
    public LiveData interestsMapped;
    public LiveData booksMapped;

    public final MutableLiveData<Resource> suggestionsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Resource> suggestions = suggestionsLiveData;
    /** suggestionsLiveData under the name the suggestions' observer reads (SearchSuggestionsObserver kind 0). */
    public final MutableLiveData<Resource> trending = suggestionsLiveData;
    public final MutableLiveData<Resource<List<CatalogItem>>> topicsLiveData = new MutableLiveData<>();

    /** Whether any of the article, publication (and feed) searches is loading (SearchOutcomeObserver 1). */
    public final MediatorLiveData<Boolean> resultsMediator = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> isLoading = resultsMediator;
    /** Status of the article and publication searches (SearchStatusObserver 1). */
    public final MediatorLiveData<Resource<Boolean>> loadingState = new MediatorLiveData<>();
    public final MediatorLiveData<Resource<Boolean>> searchStatus = loadingState;
    /** The merged outcome of every search, with the message to show when nothing was found (SearchOutcomeObserver 2). */
    public final MediatorLiveData<Resource<Boolean>> emptyState = new MediatorLiveData<>();
    public final MediatorLiveData<Resource<Boolean>> outcome = emptyState;
    /** The search-only screen's state (observers of kind 0). */
    public final MediatorLiveData<SearchUiState> outcomeLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<SearchUiState> uiState = outcomeLiveData;
    /** Whether the search history is shown. */
    public final MediatorLiveData<Boolean> historyLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Object> bookStateMediator = new MediatorLiveData<>();

    /** Interests found (paged). */
    public final MutableLiveData<Resource<List<Object>>> interestsData = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<Object>>> interests = interestsData;
    public final MutableLiveData<Resource<List<Object>>> interestResults = interestsData;
    public final MutableLiveData<Resource<List<Object>>> interestsResults = interestsData;
    public final MutableLiveData<Resource<Boolean>> interestsSearchStatus = new MutableLiveData<>();

    /** Books found (paged). */
    public final MutableLiveData<Resource<List<Book>>> booksData = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<Book>>> books = booksData;
    public final MutableLiveData<Resource<List<Book>>> bookResults = booksData;
    public final MutableLiveData<Resource<List<Book>>> booksLiveData = booksData;
    public final MutableLiveData<Resource<List<Book>>> booksSearchResult = booksData;
    public final MutableLiveData<Book> selectedBook = new MutableLiveData<>();

    /** Publications found, and their status (the publications page). */
    public final MediatorLiveData<Resource<PublicationsSearchResult>> publicationsResults;
    public final MediatorLiveData<Resource<PublicationsSearchResult>> publicationResults;
    public final MediatorLiveData<Resource<PublicationsSearchResult>> results;
    public final MutableLiveData<Resource<Boolean>> publicationsStatus = new MutableLiveData<>();
    public final MutableLiveData<Resource<Boolean>> state = publicationsStatus;

    /** Articles found (the articles page). */
    public final MutableLiveData<Resource<ArticlesSearchResult>> articleResults;
    public final MutableLiveData<Resource<ArticlesSearchResult>> resultsLiveData;
    /** Whether there are results to show. */
    public final MutableLiveData<Boolean> hasResults = new MutableLiveData<>();
    public final MutableLiveData<Boolean> articlesLiveData = hasResults;

    /** A query is being typed or searched. */
    public final MutableLiveData<Boolean> queryActive = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> isSearchActive = queryActive;
    public final MutableLiveData<Boolean> textActive = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> keyboardVisible = new MutableLiveData<>();
    /** The pager's section. */
    public final MutableLiveData<SearchPagerAdapter.ResultsSection> selectedSection = new MutableLiveData<>();
    public final MutableLiveData<SearchPagerAdapter.ResultsSection> sectionLiveData = selectedSection;
    /** The section a query was entered on (posted with each new query). */
    public final MutableLiveData<SearchPagerAdapter.ResultsSection> selectedSectionLiveData = new MutableLiveData<>();
    /** One-shot events, cleared by their observers. */
    public final MutableLiveData<Object> collapseSearchEvent = new MutableLiveData<>();
    public final MutableLiveData<Object> resetSignal = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /** The last query posted (text and section). */
    public final MutableLiveData<QueryHolder> postedQuery = new MutableLiveData<>();
    /** The interest picked from the results. */
    public final MutableLiveData<Object> selectedInterest = new MutableLiveData<>();

    /** The current article search's parameters. */
    public static final class SearchParams {
        public String query;
        public boolean downloadedOnly;
        /** The book category the book results are limited to; null: all categories. */
        public String category;
    }

    public ArticleSearchViewModel(Context context, SearchViewModel searchViewModel, boolean isSearchOnly,
                                  boolean interestsEnabled, boolean booksEnabled) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resources = app.getResources();
        this.localizationResolver = resources;
        this.searchViewModel = searchViewModel;
        this.search = searchViewModel;
        this.isSearchOnly = isSearchOnly;
        this.interestsEnabled = interestsEnabled;
        this.booksEnabled = booksEnabled;
        this.pageSize = searchViewModel.pageSize;
        this.publicationsResults = searchViewModel.publicationsResult;
        // Paging: the first page found becomes the publications loader's result, and the pages the
        // loader appends are shown as the publications found (identity checks stop the echo).
        MutableLiveData<Resource<PublicationsSearchResult>> pages = searchController.publicationsLoader.result;
        publicationsResults.observeForever(page -> { if (page instanceof Resource.Success && pages.getValue() != page) pages.setValue(page); });
        publicationsResults.addSource(pages, page -> { if (publicationsResults.getValue() != page) publicationsResults.setValue(page); });
        this.publicationResults = publicationsResults;
        this.results = publicationsResults;
        this.articleResults = searchViewModel.articlesResult;
        this.resultsLiveData = articleResults;
        interestsData.setValue(new Resource.Idle<>());
        booksData.setValue(new Resource.Idle<>());
        outcomeLiveData.setValue(new SearchUiState.Initial());
    }

    /** The search screen of the app: the application's context, a new search, suggestions page, interests off. */
    /** The app's search: interests and books searched when the configuration has them. */
    public ArticleSearchViewModel() {
        this(AppContext.getInstance().context, new SearchViewModel(), false,
                AppContext.getInstance().getAppConfig().interests.enabled, AppContext.getInstance().getAppConfig().books.enabled);
    }

    // ── the names the Kotlin observers read (getters become properties there) ──

    public boolean getIncludeFeed() {
        return interestsEnabled;
    }

    public boolean getIncludeBooks() {
        return booksEnabled;
    }

    public LiveData<Resource<ArticlesSearchResult>> getArticlesResult() {
        return searchSource != null ? searchSource : articleResults;
    }

    public LiveData<Resource<PublicationsSearchResult>> getPublicationsResult() {
        return catalogSource != null ? catalogSource : publicationsResults;
    }

    public LiveData<Resource<List<Object>>> getFeedItemsResult() {
        return interestsData;
    }

    public LiveData<Resource<List<Book>>> getBooksResult() {
        return booksData;
    }

    // ── state ──

    /** The search-only screen's state: initial until a query was searched. */
    public SearchUiState buildUiState() {
        return new SearchUiState.Initial();
    }

    /** The state shown now (the last one built, or a fresh initial state). */
    public SearchUiState currentValue() {
        SearchUiState value = outcomeLiveData.getValue();
        return value != null ? value : buildUiState();
    }

    // ── searches ──

    /**
     * Searches articles (and publications) for text, within the downloaded issues when downloadedOnly.
     * The parameters are kept, the article results are marked loading (keeping what is shown), and
     * the query goes to the search's query relay, which runs the article search.
     */
    public void searchArticles(String text, Boolean downloadedOnly) {
        searchParams.query = text;
        searchParams.downloadedOnly = Boolean.TRUE.equals(downloadedOnly);
        lastQuery = text;
        searchViewModel.lastQuery = text;
        boolean hasQuery = text != null && !text.trim().isEmpty();
        hasResults.setValue(hasQuery);
        if (hasQuery) {
            Resource<ArticlesSearchResult> current = articleResults.getValue();
            articleResults.setValue(new Resource.Loading<>(current != null ? current.data : null));
            // The article search itself: the query goes to the search's debounced query stream
            // (app.callbacks4.CallbackDispatcher kind 25), kept for a later change of order.
            searchViewModel.searchFilter = new app.search.SearchQuery(
                    new com.evsanor.dravino.android.publications.model.PublicationsSearchQuery(text, app.search.SearchService.Sorting.Relevance), null);
            searchViewModel.queryRelay.accept(searchViewModel.searchFilter);
        }
    }

    /** Starts an interest search for text: the first page replaces the list. */
    public void searchInterests(String text) {
        interestsData.setValue(new Resource.Loading<>(null));
        interestsSearchStatus.setValue(new Resource.Loading<>(null));
        failWithoutClient(interestsData);
        InterestRepository repository = interestRepository();
        if (repository != null) {
            disposables.add(repository.search(text, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiCallback(this, repository), error -> fail(interestsData)));
        }
    }

    /** The interest pages of the current client (null without one). */
    private InterestRepository interestRepository() {
        if (serviceClient == null) {
            return null;
        }
        if (interestRepository == null || interestRepository.client != serviceClient) {
            interestRepository = new InterestRepository(serviceClient, 20);
        }
        return interestRepository;
    }

    /** Starts a book search for text: the first page replaces the list (BoundCallback 16 stores the page). */
    public void searchBooks(String text) {
        nextPage = null;
        booksData.setValue(new Resource.Loading<>(null));
        failWithoutClient(booksData);
        if (serviceClient != null) {
            disposables.add(serviceClient.searchBooks(text, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BoundCallback(this, text), new CallbackDispatcher(this)));
        }
    }

    /** Asks for the next page of interests, unless one is loading or the last page is shown. */
    public void loadMore() {
        Resource<List<Object>> current = interestsData.getValue();
        if (current instanceof Resource.Loading || current == null || !current.hasMore) {
            return;
        }
        interestsData.setValue(new Resource.Loading<>(current.data, true));
        failWithoutClient(interestsData);
        InterestRepository repository = interestRepository();
        if (repository != null) {
            List<Object> shown = current.data;
            disposables.add(repository.search(lastQuery, shown != null ? shown.size() : 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaggedCallback(shown, repository, this), error -> fail(interestsData)));
        }
    }

    /**
     * Asks for the next page of the articles found, from the number of those shown (the loading row
     * ending their list was reached), unless a page is loading: TaggedCallback kind 21 appends it to
     * them, DispatchingConsumer kind 4 ends it in the error, as kind 25 of
     * app.callbacks4.CallbackDispatcher asks for the first page.
     */
    public void loadMoreArticles(List shown) {
        Resource<ArticlesSearchResult> current = articleResults.getValue();
        app.search.SearchQuery params = searchViewModel.searchArticleParams;
        if (articlesPageLoading || current instanceof Resource.Loading || params == null || shown.isEmpty()) {
            return;
        }
        Resource.Loading<ArticlesSearchResult> loading = Resource.toLoading$default(current, null, true, 1, null);
        articlesPageLoading = true;
        articleResults.setValue(loading);
        // A new search cancels it (kind 25 clears these loads).
        searchViewModel.publicationsResults.add(searchViewModel
                .loadPublications(params.query, params.filter, shown.size(), searchViewModel.sortingOrder)
                .doFinally(() -> articlesPageLoading = false)
                .subscribe(new TaggedCallback(searchViewModel, loading, shown), new app.content.DispatchingConsumer(searchViewModel, loading)));
    }

    /** The books and interests searches need the service's client (serviceClient); without it they end in the server error at once. */
    private <T> void failWithoutClient(MutableLiveData<Resource<T>> target) {
        if (serviceClient == null) {
            fail(target);
        }
    }

    /** Ends the search of target in the server error, keeping the results shown. */
    private <T> void fail(MutableLiveData<Resource<T>> target) {
        Resource<T> current = target.getValue();
        target.setValue(new Resource.Error<>(resources.getString(R.string.error_contacting_server), true,
                current != null ? current.data : null, false));
    }

    /** Runs the last search again (the query goes through the search's relay as a new query does). */
    public void refresh() {
        String text = lastQuery;
        if (text == null || text.trim().isEmpty()) {
            loadInitial();
            return;
        }
        searchViewModel.sortRelay.accept(text);
        searchArticles(text, openedFromDownloaded);
        if (interestsEnabled) {
            searchInterests(text);
        }
        if (booksEnabled) {
            searchBooks(text);
        }
    }

    /** {@link #refresh} under the name the search screen's delayed reload calls (app.ui.callbacks3.DispatchRunnable kind 10). */
    public void reload() {
        refresh();
    }

    /** The search-only screen's first content: the last query's results, or the initial state. */
    public void loadInitial() {
        String text = lastQuery;
        if (text != null && !text.trim().isEmpty()) {
            searchArticles(text, openedFromDownloaded);
        } else {
            outcomeLiveData.setValue(buildUiState());
        }
    }

    /**
     * Drops the article results (a new query or section). A next page on its way ({@link #loadMoreArticles}) keeps
     * them: its answer is appended only while they hold its loading value (TaggedCallback kind 21).
     */
    public void clearArticles() {
        if (!articlesPageLoading) {
            articleResults.setValue(new Resource.Idle<>());
        }
        hasResults.setValue(Boolean.FALSE);
    }

    /** Back to the state before any query: results, paging and events cleared. */
    public void resetSearch() {
        searchParams.query = null;
        query = null;
        nextPage = null;
        pendingItems.clear();
        clearArticles();
        interestsData.setValue(new Resource.Idle<>());
        booksData.setValue(new Resource.Idle<>());
        errorMessage.setValue(null);
        resetSignal.setValue(Boolean.TRUE);
    }

    public void postQuery(QueryHolder holder) {
        postedQuery.postValue(holder);
    }

    /**
     * The suggested topics (shown before a query): kept as the topics' resource, and shown as the
     * trending suggestions: the header row (app.catalog2.IssuesFragment.Header) as their title, each
     * topic as a query named by it.
     */
    public void onTopicsLoaded(Resource<List<CatalogItem>> topics) {
        topicsLiveData.setValue(topics);
        if (!(topics instanceof Resource.Success) || topics.getData() == null) {
            suggestionsLiveData.setValue(topics);
            return;
        }
        List<app.catalog2.SearchSuggestion> rows = new java.util.ArrayList<>();
        for (Object topic : topics.getData()) {
            if (topic instanceof app.catalog2.IssuesFragment.Header) {
                rows.add(app.catalog2.SearchSuggestion.Trending.INSTANCE);
            } else if (topic instanceof CatalogItem && ((CatalogItem) topic).name != null) {
                rows.add(new app.catalog2.SearchSuggestion.Item(((CatalogItem) topic).name));
            }
        }
        suggestionsLiveData.setValue(new Resource.Success<>(rows, false, 2));
    }

    public void selectInterest(Object interest) {
        selectedInterest.setValue(interest);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        searchViewModel.filterController.dispose();
    }
}
