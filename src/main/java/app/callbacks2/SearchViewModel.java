package app.callbacks2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;

import app.callbacks5.TaggedCallback;
import app.content.FilterController;
import app.content.IssuesCache;
import app.listeners.MultiCallback;
import app.articles.ResultPoster;
import com.evsanor.dravino.android.core.Resource;
import services.ResourceProvider;
import app.config.AppConfig;
import app.ui.callbacks.ServiceLocator;
import app.ui.callbacks.CoreUtilsKt;
import books.BookRepository;
import catalog.filter.FilterListItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for publication and book search. It chooses between a book search, a region issue
 * load and a filter-controller query.
 */
public final class SearchViewModel extends ViewModel implements FilterSource {
    /** The service's thumbnail and image base addresses, fetched off the main thread (app.dravino.rx.DispatchAction kind 12). */
    public String thumbnailUrl;
    public String imageUrl;

    public final ResourceProvider resourcesManager;

    public final BookRepository booksRepository;

    public CompositeDisposable disposables;

    public final IssuesCache issuesCache;

    public NewspaperFilter filter;

    public String query;

    public final kotlin.Lazy serviceLazy;

    public Boolean hideTitles;

    public Boolean hideCovers;

    public LiveData<Resource<IssuesState>> searchResult;

    public String searchTerm;

    public final FilterController filterController;

    public final androidx.lifecycle.MutableLiveData<FilterListItem> toolbarState;

    public final androidx.lifecycle.MutableLiveData<FilterData> resultLiveData;

    public String pendingQuery;

    public final MutableLiveData<Resource<IssuesState>> searchResults;
    
    public final boolean isBooksEnabled;

    /** The continuation token of the book search's next page (set as each page arrives); null: no more pages. */
    public String nextPage;

    @Override
    public LiveData<FilterData> getFilterData() {
        return resultLiveData;
    }

    @Override
    public MutableLiveData<FilterListItem> getState() {
        return toolbarState;
    }

    @Override
    public void onCleared() {
        disposables.clear();
        filterController.clear();
        filterController.dispose();
        issuesCache.clear();
    }

    public SearchViewModel(BookRepository booksRepository,
                    ResourceProvider resourcesManager,
            AppConfig appConfiguration) {

        super();

        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        this.disposables = new CompositeDisposable();
        this.isBooksEnabled = appConfiguration.books.enabled;
        // The service is looked up lazily. filterController is assigned after this line, so the
        // lookup must not run during construction.
        this.serviceLazy = CoreUtilsKt.lazy(new SourceNameLookup());
        this.searchTerm = "";
        this.issuesCache = new IssuesCache(0, 0, 3);
        this.filterController = new FilterController(true,
                false, false, false, true, 14);
        this.toolbarState = new MutableLiveData();
        this.resultLiveData = new MutableLiveData();
        this.searchResults = new MutableLiveData();
    }

    /**
     * hideTitles is unboxed here, so it must be set before this is called. Missing data gives an
     * empty list.
     */
    public final List<HubItemView<?>> toHubItems(Resource<List<CatalogItem>> resource) {
        Iterable iterable = resource.getData();
        List list;
        if (iterable == null) {
            list = null;
        } else {
            ArrayList localArrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (CatalogItem localCatalogItem : (Iterable<CatalogItem>) iterable) {
                localArrayList.add(new HubItemView.Publication(new HubItem.Newspaper(localCatalogItem, false,
                        !this.hideTitles, !this.hideTitles, false, 18, null)));
            }
            list = localArrayList;
        }
        return list == null ? (List) EmptyList.INSTANCE : list;
    }

    /**
     * Returns null when there is no active service, or when neither cids nor cid is set. cids take
     * precedence over cid.
     */
    public final Pair<Service, String> getServiceKey() {
        Service service = ServiceLocator.getActiveService();
        if (service == null) {
            return null;
        }
        String key;
        if (!filter.cids.isEmpty()) {
            // A limit of -1 means nothing is truncated. For example, cids ["12", "34"] give
            // "12,34".
            key = CollectionsKt.joinToString(filter.cids, ",", "", "", -1, "...", null);
        } else {
            key = filter.cid;
            if (key == null) {
                return null;
            }
        }
        return new Pair<>(service, key);
    }

    public final LiveData<Resource<IssuesState>> getSearchResult() {
        return this.searchResult;
    }

    public final void setSearchResult(LiveData<Resource<IssuesState>> searchResult) {
        this.searchResult = searchResult;
    }

    public final boolean isBookFilter() {
        return filter.contentCategory == CatalogItem.ContentCategory.Book;
    }

    public final boolean hasRegionFilter() {
        return filter.cid != null || !(filter.cids.isEmpty());
    }

    /** The filter lists the issues of given publications (a cid or cids). */
    public final boolean isIssuesFilter() {
        return filter != null && (filter.cid != null || !filter.cids.isEmpty());
    }

    /** The list was opened as a search: its filter carries a query, or it lists books (a book search). */
    public final boolean isSearchMode() {
        return filter != null && (isBookFilter() || filter.searchText != null && filter.searchText.length() != 0);
    }

    /** The page of the book search last asked for (0: the first). */
    public int bookPage;
    /** The book page asked for last: a new search drops the one still on its way (its page belongs to the search before). */
    public final io.reactivex.disposables.SerialDisposable bookRequest = new io.reactivex.disposables.SerialDisposable();
    /** The books the list showed when it last asked for a later page: what that page adds to, also when it is asked again after failing. */
    public Resource<IssuesState> booksShown;

    /**
     * The next page of the books listed (the list's loading row came into sight): appended to what the
     * list shows (TaggedCallback kind 23 with the page's token); nothing after the last page or while
     * one is asked for.
     */
    public final void loadMoreBooks() {
        String token = nextPage;
        if (token == null) {
            return;
        }
        nextPage = null;
        bookPage++;
        if (searchResults.getValue() instanceof Resource.Success) {
            booksShown = searchResults.getValue();
        }
        Disposable request = booksRepository.getBooks(filter, null, bookPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaggedCallback(token, booksShown, this), error -> {
                    // The page failed: its token and index back, so that the list's loading row asks for it again
                    // (PublicationsListController keeps the rows listed and shows the error there).
                    nextPage = token;
                    bookPage--;
                    new MultiCallback(this, (String) null).accept(error);
                });
        bookRequest.set(request);
        disposables.add(request);
    }

    /** The request of the filter's issues (service and cid key; null without either): {@link #getServiceKey()}. */
    public final Pair<Service, String> getServiceRequest() {
        return getServiceKey();
    }

    /**
     * The first page of books is requested (index 0), fetched on the io scheduler and delivered on the main
     * thread.
     */
    public final void searchBooks(String searchTerm) {
        // The current value is read before ResultPoster.post is given searchResults, so the
        // success callback gets the earlier result.
        Resource<IssuesState> searchResource = this.searchResults.getValue();
        ResultPoster.post(null, false, 3, this.searchResults);
        this.bookPage = 0;
        // The search before's next page is not this one's: none until this search's first page shows.
        this.nextPage = null;

        BookRepository repo = this.booksRepository;
        NewspaperFilter currentFilter = this.filter;
        TaggedCallback onSuccess = new TaggedCallback(searchTerm, searchResource, this);
        Consumer onError = new MultiCallback(this, searchTerm);
        Disposable localDisposable = repo.getBooks(currentFilter, searchTerm, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
        // Tracked so that clear() disposes any book request still in flight.
        this.disposables.add(localDisposable);
        this.bookRequest.set(localDisposable);
    }

    /**
     * Checks run in order: the book filter wins over the region filter, and only when neither
     * applies does the query reach the filter controller.
     */
    public final void search(String query) {
        if (isBookFilter()) {
            // Book search is passed null, not the query.
            searchBooks((String) null);
        } else if (hasRegionFilter()) {
            Pair<Service, String> key = getServiceKey();
            // Without an active service or a cid there is no key, so nothing is loaded.
            if (key != null) {
                IssuesCache.loadDefault(this.issuesCache, key, (Function0) null, 2);
            }
        } else {
            this.filterController.setQuery(query);
        }

    }

    /**
     * Supplies the filter controller's service to serviceLazy. It is invoked only on first access,
     * after filterController has been assigned.
     */
    private final class SourceNameLookup extends Lambda implements Function0 {

        SourceNameLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            return SearchViewModel.this.filterController.filter.getServices().isEmpty() ? null : SearchViewModel.this.filterController.filter.getServices().get(0);
        }
    }
}
