package app.content;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.events.EventBus;
import events.ServiceEventData;
import events.SyncUpdatedEvent;
import app.injection.AppContext;
import filters.NewspaperFilters;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import repository.CatalogRepository;

/**
 * The publications search of a screen (search, hub, onboarding): the current {@link #filter}, the
 * query typed into it and the result of searching the catalog with them (the titles found and the
 * facets offered for narrowing: groups, categories, languages, regions, as the load* flags ask).
 * <p>
 * The result is one LiveData, read under the names the screens use ({@link #state}, {@link #results},
 * {@link #resultsLiveData}, {@link #filterData}, {@link #filterChanges}). Queries typed go to
 * {@link #querySubject} (or {@link #setQuery}); after a pause the last one is searched
 * (app.callbacks4.CallbackDispatcher kind 24: an empty query cancels and, with {@link #keepResults},
 * only clears the query, otherwise resets). Results are kept per filter in {@link #newspapers} and
 * {@link #loadedFilters}; a service change reloads, a sync drops the featured ones
 * (NewspaperFilterConsumer).
 */
public final class FilterController {

    /** Pause after the last typed character before the query is searched. */
    public static final long QUERY_DELAY_MS = 300L;

    /** The query being searched ({@code text} null: none). */
    public static final class SearchQuery {
        public String text;
        /** The service whose catalog is searched (null: the filter's own). */
        public com.evsanor.dravino.android.core.Service service;

        public void setService(com.evsanor.dravino.android.core.Service service) {
            this.service = service;
        }
    }

    public final boolean loadGroups;
    public final boolean loadCategories;
    public final boolean loadLanguages;
    public final boolean loadRegions;
    /** An emptied query keeps the results shown (only the query and the result state are reset). */
    public final boolean keepResults;

    /** The filter searched. */
    public NewspaperFilter filter = NewspaperFilters.createDefault();

    /** The filter restoreDefaults() goes back to (setOriginalFilter). */
    private NewspaperFilter originalFilter;

    public final SearchQuery searchQuery = new SearchQuery();

    public final MutableLiveData<Resource<PublicationsSearchResult>> state =
            new MutableLiveData<>(new Resource.Idle<PublicationsSearchResult>());
    public final MutableLiveData<Resource<PublicationsSearchResult>> results = state;
    public final LiveData<Resource<PublicationsSearchResult>> resultsLiveData = state;
    public final LiveData<Resource<PublicationsSearchResult>> filterData = state;
    public final LiveData<Resource<PublicationsSearchResult>> filterChanges = state;
    /** The same result, as the issues search screen names it ({@code search.query}). */
    public final LiveData<Resource<PublicationsSearchResult>> query = state;

    /** The queries as typed. */
    public final PublishSubject<String> querySubject = PublishSubject.create();

    /** The titles found per filter searched. */
    public final HashMap<NewspaperFilter, Resource<List<CatalogItem>>> newspapers = new HashMap<>();
    /** The whole result per filter searched. */
    public final HashMap<NewspaperFilter, PublicationsSearchResult> loadedFilters = new HashMap<>();

    private final CatalogRepository catalogRepository = new CatalogRepository();
    private final CompositeDisposable events = new CompositeDisposable();
    private Disposable request;

    public FilterController(boolean loadGroups, boolean loadCategories, boolean loadLanguages, boolean loadRegions,
            boolean keepResults) {
        this.loadGroups = loadGroups;
        this.loadCategories = loadCategories;
        this.loadLanguages = loadLanguages;
        this.loadRegions = loadRegions;
        this.keepResults = keepResults;
        events.add(querySubject.debounce(QUERY_DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) new app.callbacks4.CallbackDispatcher(this)));
        events.add(EventBus.instance.listen(ServiceEventData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) new NewspaperFilterConsumer(this, 0)));
        events.add(EventBus.instance.listen(SyncUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) new NewspaperFilterConsumer(this, 1)));
    }

    /**
     * Kotlin defaults form: bits 0-4 of {@code mask} leave the flags at their defaults (groups off;
     * categories, languages and regions on; keepResults off).
     */
    public FilterController(boolean loadGroups, boolean loadCategories, boolean loadLanguages, boolean loadRegions,
            boolean keepResults, int mask) {
        this((mask & 1) != 0 ? false : loadGroups, (mask & 2) != 0 ? true : loadCategories,
                (mask & 4) != 0 ? true : loadLanguages, (mask & 8) != 0 ? true : loadRegions,
                (mask & 16) != 0 ? false : keepResults);
    }

    /** Where the facets of a result come from. */
    public CatalogRepository getCatalogRepository() {
        return catalogRepository;
    }

    /** A query typed: searched after a pause (an empty one cancels). */
    public void setQuery(String query) {
        querySubject.onNext(query == null ? "" : query);
    }

    /** Searches the filter with this query now. */
    public void search(String query) {
        searchQuery.text = query;
        // A new filter object: results are kept per filter object (loadedFilters), so changing the
        // searched one in place would answer the new query with the old query's result.
        filter = filter.clone();
        if (searchQuery.service != null) {
            filter.setService(searchQuery.service);
        }
        filter.searchText = query;
        load(filter);
    }

    /** The filter the screen starts from and restoreDefaults() goes back to; it becomes the current filter. */
    public void setOriginalFilter(NewspaperFilter filter) {
        originalFilter = filter;
        this.filter = filter.clone();
    }

    /** Searches with another filter (keeping the query typed). */
    public void setFilter(NewspaperFilter filter) {
        this.filter = filter;
        if (searchQuery.text != null) {
            filter.searchText = searchQuery.text;
        }
        load(filter);
    }

    /** Back to the original filter (the default filter when none was given); nothing is searched. */
    public void restoreDefaults() {
        filter = originalFilter != null ? originalFilter.clone() : NewspaperFilters.createDefault();
    }

    /** Stops the running search (its result is dropped). */
    public void cancel() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }

    /** Cancels, forgets the query and the result shown. */
    public void reset() {
        cancel();
        searchQuery.text = null;
        filter.searchText = null;
        state.setValue(new Resource.Idle<PublicationsSearchResult>());
    }

    /** The screen owning this search is gone: its search and its listeners to the event bus stop. */
    public void dispose() {
        cancel();
        events.dispose();
    }

    /** Like reset(), and forgets the results kept per filter. */
    public void clear() {
        reset();
        newspapers.clear();
        loadedFilters.clear();
    }

    /** The catalog changed (another service): forgets kept results and searches the filter again if one was searched. */
    public void reload() {
        newspapers.clear();
        loadedFilters.clear();
        if (!(state.getValue() instanceof Resource.Idle)) {
            load(filter);
        }
    }

    /**
     * Searches the catalog with {@code target}: Loading (keeping the result shown) until the titles
     * and facets are there (app.fensator.ResultMapper builds them); a result kept for the filter is
     * shown at once. A failure of this same load marks the state failed (app.callback.BoundCallback kind 7).
     */
    private void load(final NewspaperFilter target) {
        cancel();
        PublicationsSearchResult kept = loadedFilters.get(target);
        if (kept != null) {
            state.setValue(new Resource.Success<>(kept));
            return;
        }
        Resource<PublicationsSearchResult> shown = state.getValue();
        final Resource.Loading<PublicationsSearchResult> loading =
                new Resource.Loading<>(shown == null ? null : shown.getData());
        state.setValue(loading);
        request = AppContext.get().getCatalogService().loadCatalog(target)
                .map(new app.fensator.ResultMapper(this, target))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found -> {
                    if (state.getValue() != loading) {
                        return;
                    }
                    PublicationsSearchResult result = (PublicationsSearchResult) found;
                    newspapers.put(target, result.getNewspapers());
                    loadedFilters.put(target, result);
                    state.setValue(new Resource.Success<>(result));
                }, (Consumer) new app.callback.BoundCallback(this, loading));
    }
}
