package app.content;

import com.jakewharton.rxrelay2.PublishRelay;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.core.net.SearchResponse;
import com.evsanor.dravino.android.core.net.SortingOrder;
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

import feed.ArticleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.data.QueryParams;
import app.catalog2.SearchGroup;
import app.search.SearchQuery;
import app.content.SearchResultItem;

import org.json.JSONObject;

import app.ui.callbacks.ServiceLocator;
import com.evsanor.dravino.android.core.Resource;
import io.reactivex.schedulers.Schedulers;
import app.ui.click2.ViewStateUtils;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableFromObservable;

/**
 * Holds search state for articles and publications. Query and sort changes arrive through relays
 * and are handled by consumers set up in the constructor.
 */
public final class SearchViewModel {
    public List<String> queries;
    public int pageIndex;
    public SearchQuery searchFilter;
    /**
     * The query of the article search on screen: its text starts the v2 answer's search terms
     * (app.catalog2.ResponseMapper kind 13) and labels appended pages (TaggedCallback kind 21). The
     * new-search handler (app.callbacks4.CallbackDispatcher kind 25) sets it.
     */
    public SearchQuery searchArticleParams;
    public final boolean useV2Search;
    public final long debounceMillis;
    public final CompositeDisposable articlesResults;
    public final CompositeDisposable publicationsResults;
    public final CompositeDisposable historyResults;
    public final androidx.collection.LruCache pagingCache;
    public final SearchRepository searchRepository;
    public final FilterController filterController;
    public final int pageSize;
    public final PublishRelay<SearchQuery> queryRelay;
    public final PublishRelay<String> sortRelay;
    public Resource<List<SearchGroup>> groupsState;
    public Resource<List<SearchResultItem>> itemsState;
    public final int firstPage;
    public MutableLiveData<Resource<List<SearchResponse.Item>>> results;
    public final MutableLiveData<Resource<ArticlesSearchResult>> articlesResult;
    public MediatorLiveData<Resource<PublicationsSearchResult>> publicationsResult;
    public final List<ArticleItem> overflowItems;
    public final int itemsPerRow;
    public SortingOrder sortingOrder;
    public String lastQuery;
    public LiveData<Resource<PublicationsSearchResult>> publications;
    public Disposable queryDisposable;
    public Disposable sortDisposable;
    /** publicationsResult as the search screen (SearchResultsController) reads it. */
    public LiveData<Resource<PublicationsSearchResult>> catalogData;
    /** articlesResult as the search screen reads it. */
    public LiveData<Resource<ArticlesSearchResult>> searchData;
    /**
     * The articles found within the downloaded issues; the search screen opened from the downloaded
     * issues shows them (app.dispatch3.LiveDataObserver kind 6) while the search runs there.
     */
    public final MutableLiveData<Resource<ArticlesSearchResult>> downloadedData = new MutableLiveData<>();
    /** The state of the article search (articlesResult), as the search-only screen follows it. */
    public LiveData<Resource<ArticlesSearchResult>> stateData;
    /** Where the suggested topics come from: the search repository (set in the constructor). */
    public SearchRepository topicsRepository;
    /**
     * The suggested topics shown before a query (loaded once by the search screen): once loaded, a
     * header row first, then the topics (app.content.DispatchingConsumer kind 3).
     */
    public Resource<List<com.evsanor.dravino.android.core.catalog.CatalogItem>> topics = new Resource.Idle<>();
    /** Loads this model starts for its screen (the topics). */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** articlesResult under the name the article search's result handlers use (TaggedCallback 21/22, DispatchingConsumer 4). */
    public final MutableLiveData<Resource<ArticlesSearchResult>> recentSearchesLiveData;
    /** overflowItems under the name the next page's handler reads (they go before the new page's items). */
    public final List<ArticleItem> appendedItems;
    /** The v2 search's continuation token of the last page (app.catalog2.ResponseMapper kind 13). */
    public int continuationToken;
    /** The words the last v2 search matched: the query, then the server's query tokens (for highlighting). */
    public List<String> searchTerms;
    /** The publications found by the publication search (app.listeners.MultiCallback kind 3 keeps it). */
    public Resource publicationsLiveData = new Resource.Idle<>();

    /**
     * The first page of the articles found for the current query ({@link #searchArticleParams}): loading it
     * puts the page into {@link #articlesResult}, as a fresh search does (app.publications.SearchSuggestionsListener
     * loads it again when the suggestions close). Without a query it answers the results held, unchanged.
     */
    public final Single<Resource<ArticlesSearchResult>> initialPage = Single.defer(() -> {
        SearchQuery params = searchArticleParams;
        if (params == null || params.query == null || params.query.getText() == null
                || params.query.getText().length() == 0) {
            Resource<ArticlesSearchResult> held = SearchViewModel.this.articlesResult.getValue();
            return Single.just(held != null ? held : new Resource.Idle<ArticlesSearchResult>());
        }
        String text = params.query.getText();
        return loadPublications(params.query, params.filter, 0, sortingOrder).map(items -> {
            List<ArticleItem> page = new ArrayList<>();
            appendResults(page, items);
            Resource<ArticlesSearchResult> loaded = new Resource.Success<>(new ArticlesSearchResult(page, 0, text));
            SearchViewModel.this.articlesResult.setValue(loaded);
            return loaded;
        });
    });

    /**
     * The no-argument form uses the older search service, not the "v2/search" request.
     */
    public SearchViewModel() {
        this(false);
    }

    // Adds only as many items as complete full rows; the remainder waits in overflowItems.
    public final void appendItems(List<ArticleItem> target, List<? extends ArticleItem> items) {
        // Runs before the empty check, so every call drops the previous remainder, even one with
        // no new items.
        overflowItems.clear();
        if (!items.isEmpty()) {
            int size = target.size();
            int total = items.size() + size;
            int itemsPerRow = this.itemsPerRow;
            // Rounds the total down to whole rows. For example, with 4 items already shown, 5 new
            // ones and 6 per row: total 9, fullRowsCount 6, so 2 items are added and 3 wait.
            int fullRowsCount = total / itemsPerRow * itemsPerRow;
            // If the items do not reach the next full row (6 shown, 3 new, fullRowsCount 6), or
            // the total is already a whole number of rows, every item is added.
            if (fullRowsCount > size && fullRowsCount != items.size() + size) {
                int index = 0;
                for (ArticleItem item : items) {
                    if (index + size < fullRowsCount) {
                        target.add(item);
                    } else {
                        overflowItems.add(item);
                    }
                    index++;
                }
            } else {
                target.addAll(items);
            }
        }
    }

    /** {@link #appendItems} under the name the article search's result handlers call. */
    public final void appendResults(List<ArticleItem> target, List<? extends ArticleItem> items) {
        appendItems(target, items);
    }

    public final Single<List<ArticleItem>> searchArticles(QueryParams params, int limit, int offset,
            SortingOrder sorting) {
        Single single;
        if (useV2Search) {
            ApiRequest request = new ApiRequest(ServiceLocator.getService(), "v2/search");
            String query = params.getQuery();
            Uri.Builder uriBuilder = request.uriBuilder;
            // A null query is sent as an empty Query parameter.
            uriBuilder.appendQueryParameter("Query", query == null ? "" : query);
            request.uriBuilder.appendQueryParameter("DocumentsType", "1");
            request.uriBuilder.appendQueryParameter("ArticleSearchFields", "All");
            request.uriBuilder.appendQueryParameter("AdditionalFields", "All");
            request.uriBuilder.appendQueryParameter("ShortTextLength", String.valueOf(200));
            String author = ((JSONObject) params.data).optString("author");
            if (author.length() > 0) {
                String authorValue = ((JSONObject) params.data).optString("author");
                request.uriBuilder.appendQueryParameter("Author", authorValue == null ? "" : authorValue);
            }
            String languages = ((JSONObject) params.data).optString("languages");
            // A value of the literal string "null" is treated as absent.
            if (languages.length() > 0 && !"null".equals(languages)) {
                request.uriBuilder.appendQueryParameter("Languages", languages);
            }
            String countries = ((JSONObject) params.data).optString("countries");
            if (countries.length() > 0) {
                String countriesValue = ((JSONObject) params.data).optString("countries");
                request.uriBuilder.appendQueryParameter("Countries", countriesValue == null ? "" : countriesValue);
            }
            String start = ((JSONObject) params.data).optString("start");
            // If either start or stop is set, both StartDate and EndDate are sent, and one of them
            // may be empty.
            if (start.length() == 0 && ((JSONObject) params.data).optString("stop").length() == 0) {
                // Without an explicit date range the named period is sent instead.
                String period = ((JSONObject) params.data).optString("date", "AllTime");
                request.uriBuilder.appendQueryParameter("Period", period == null ? "" : period);
            } else {
                String startDate = ((JSONObject) params.data).optString("start");
                request.uriBuilder.appendQueryParameter("StartDate", startDate == null ? "" : startDate);
                String endDate = ((JSONObject) params.data).optString("stop");
                request.uriBuilder.appendQueryParameter("EndDate", endDate == null ? "" : endDate);
            }
            String hideSimilar = ((JSONObject) params.data).optString("hideSimilar");
            if (hideSimilar.length() > 0) {
                String hideSame = ((JSONObject) params.data).optString("hideSimilar");
                request.uriBuilder.appendQueryParameter("HideSame", hideSame == null ? "" : hideSame);
            }
            // Any order other than Relevance, including null, is sent as "Date".
            String sortOrder = sorting == SortingOrder.Relevance ? "Relevance" : "Date";
            request.uriBuilder.appendQueryParameter("SortOrder", sortOrder);
            // The numeric offset is passed as the continuation token.
            request.uriBuilder.appendQueryParameter("ContinuationToken", String.valueOf(offset));
            request.uriBuilder.appendQueryParameter("Limit", String.valueOf(limit));
            single = request.execute().retry(3L).map(new app.catalog2.ResponseMapper(this));
        } else {
            // It asks by whole pages: an offset within one is past articles of a page fetched before (the
            // ones not shown wait in overflowItems), so the page after it is asked.
            single = app.callbacks4.ArticleSearchRequests.buildArticleSearch(new app.data.QueryHolder(params.getQuery(), 10).putAll((JSONObject) params.data), limit, (offset + Math.max(limit, 1) - 1) / Math.max(limit, 1), sorting == SortingOrder.Relevance ? com.evsanor.dravino.android.core.net.SearchSorting.Relevance : com.evsanor.dravino.android.core.net.SearchSorting.Date).retry(3L).map(new app.dravino.rx.SearchResultMapper(this));
        }
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One page (from {@code offset}) of the articles found for a search typed in the publications
     * search, within the filter's language and country (app.callbacks4.CallbackDispatcher kind 25).
     */
    public final Single<List<ArticleItem>> loadPublications(
            com.evsanor.dravino.android.publications.model.PublicationsSearchQuery query,
            com.evsanor.dravino.android.core.catalog.NewspaperFilter filter, int offset, SortingOrder sorting) {
        JSONObject data = new JSONObject();
        try {
            if (filter != null && filter.language != null) {
                data.put("languages", filter.language);
            }
            if (filter != null && filter.country != null && filter.country.isoCode != null) {
                data.put("countries", filter.country.isoCode);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return searchArticles(new QueryParams(query.getText(), data), pageSize, offset, sorting);
    }

    public SearchViewModel(boolean useV2Search) {
        this.useV2Search = useV2Search;
        // The relays in the constructor use their own literal 300 ms and never read this field.
        debounceMillis = 300L;
        articlesResults = new CompositeDisposable();
        publicationsResults = new CompositeDisposable();
        historyResults = new CompositeDisposable();
        pagingCache = new androidx.collection.LruCache(6);
        searchRepository = new SearchRepository(0, 1);
        filterController = new FilterController(false, false, false, false, false, 31);
        // Must run after searchRepository is built, because it copies that repository's page size.
        pageSize = searchRepository.pageSize;
        queryRelay = PublishRelay.create();
        sortRelay = PublishRelay.create();
        groupsState = new Resource.Idle<>();
        itemsState = new Resource.Idle<>();
        firstPage = 1;
        results = new MutableLiveData<>();
        articlesResult = new MutableLiveData<>();
        publicationsResult = new MediatorLiveData<>();
        catalogData = publicationsResult;
        searchData = articlesResult;
        stateData = articlesResult;
        topicsRepository = searchRepository;
        overflowItems = new ArrayList<>();
        recentSearchesLiveData = articlesResult;
        appendedItems = overflowItems;
        // appendItems uses this as the row width; changing it changes how many items are held
        // back.
        itemsPerRow = 6;
        sortingOrder = SortingOrder.Relevance;
        lastQuery = "";
        // The service is assigned before the repository's publications are read into this model.
        searchRepository.service = app.catalog2.SearchServices.create();
        ViewStateUtils.resetState(articlesResult);
        publications = searchRepository.publications;
        // Filter changes feed publicationsResult through this mediator source.
        publicationsResult.addSource(filterController.filterChanges, new app.dispatch3.LiveDataObserver(this));
        // Queries and sort changes are debounced before they reach the main thread.
        Flowable queryStream = new FlowableFromObservable<>(queryRelay);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        // This 300 is a separate literal from debounceMillis.
        Flowable debouncedQueries = queryStream.debounce(300L, unit, scheduler);
        // The relays are subscribed here and now, not later on a computation thread: a relay keeps
        // nothing for a late subscriber, so the text a screen types in right after making the model
        // would be lost while that thread is busy.
        queryDisposable = debouncedQueries.observeOn(AndroidSchedulers.mainThread()).subscribe(new app.callbacks4.CallbackDispatcher(this));
        // Sort changes get their own subscription, kept in sortDisposable, with the same 300 ms.
        sortDisposable = new FlowableFromObservable<>(sortRelay).debounce(300L, unit, scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchViewModelConsumer(this, 0));
    }
}
