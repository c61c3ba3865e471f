/*
 * Holds the state of a hub screen that either lists the latest issues of a set of publications
 * (cids) or, with no cids, runs a catalog search through its filter controller. search is the
 * single entry for both modes: refresh and loadIssues route to it, and it picks the mode by
 * whether cids is empty. Issue lists are looked up per service and cid in an issues cache.
 * onCleared releases the cache, the filter controller and the Rx subscriptions held in
 * disposables.
 */
package app.callbacks2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;

import app.content.FilterController;
import app.content.IssuesCache;
import com.evsanor.dravino.android.core.Resource;
import services.ResourceProvider;
import app.ui.callbacks.ServiceLocator;
import app.ui.callbacks.CoreUtilsKt;
import util.ResourceUtils;
import catalog.filter.FilterListItem;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public final class HubViewModel extends ViewModel implements FilterSource {

    public NewspaperFilter filter;
    public List<String> cids;
    public List<String> filteredIds;
    /** The filter the issues screen was opened with; set once, when the screen first sets the model up. */
    public NewspaperFilter originalFilter;
    /** The title of each cid's publication, one slot per cid (as the cids' issues arrive). */
    public List<String> titles;
    public List<? extends MutableLiveData<Resource<IssuesState>>> latestIssuesLiveDataList;
    public String query;
    public LiveData<Resource<IssuesState>> searchResult;
    public final ResourceProvider resourcesManager;
    public CompositeDisposable disposables;
    public final boolean isNewspaperMode;
    public final kotlin.Lazy serviceLazy;
    public String searchTerm;
    public final IssuesCache issuesCache;
    public final FilterController filterController;
    public final androidx.lifecycle.MutableLiveData<FilterListItem> toolbarState;
    public final androidx.lifecycle.MutableLiveData<FilterData> resultLiveData;

    public HubViewModel(ResourceProvider resourcesManager) {
        super();

        this.resourcesManager = resourcesManager;
        this.disposables = new CompositeDisposable();
        this.isNewspaperMode = true;
        // Resolved on first use to the first service of the filter controller's filter, or null
        // when that filter names no services.
        this.serviceLazy = CoreUtilsKt.lazy((Function0) (new Function0() {
            @Override
            public Object invoke() {
                // filterController is assigned after this lambda is created. That works only
                // because the lambda runs later, on first access, not while the constructor runs.
                return HubViewModel.this.filterController.filter.getServices().isEmpty() ? null : HubViewModel.this.filterController.filter.getServices().get(0);
            }
        }));
        this.searchTerm = "";
        this.issuesCache = new IssuesCache(8, 0, 2);
        this.filterController = new FilterController(true, false, false, false, true, 14);
        this.toolbarState = new androidx.lifecycle.MutableLiveData();
        this.resultLiveData = new androidx.lifecycle.MutableLiveData();
    }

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
        // Clearing cancels every subscription still added to disposables before the controller and
        // cache are released.
        disposables.clear();
        filterController.clear();
        filterController.dispose();
        issuesCache.clear();
    }

    /**
     * Wraps each catalog item of the resource's data as a publication hub item, passing enabled to
     * each. A resource with null data yields an empty list, never null.
     */
    public final List<HubItemView<?>> toHubItems(Resource<List<CatalogItem>> resource, boolean enabled) {
        Iterable iterable = resource.getData();
        List list;
        if (iterable == null) {
            list = null;
        } else {
            // collectionSizeOrDefault presizes the list to the input's size when it is a
            // collection, and to 10 otherwise.
            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (CatalogItem item : (Iterable<CatalogItem>) iterable) {
                items.add(new HubItemView.Publication(new HubItem.Newspaper(item, enabled, true, true, false, 16, null)));
            }
            list = items;
        }
        return list == null ? (List) EmptyList.INSTANCE : list;
    }

    public final List<String> getCids() {
        return cids;
    }

    public final List<MutableLiveData<Resource<IssuesState>>> getLatestIssuesLiveDataList() {
        return (List<MutableLiveData<Resource<IssuesState>>>) (List) latestIssuesLiveDataList;
    }

    public final LiveData<Resource<IssuesState>> getSearchResult() {
        return searchResult;
    }

    /**
     * cids must already be set, since a null list fails here.
     */
    public final boolean hasNoCids() {
        return getCids().isEmpty();
    }

    /**
     * The screen searches (its result comes from the filter controller) rather than listing the
     * issues of given publications: it has no cids.
     */
    public final boolean isSearchMode() {
        return hasNoCids();
    }

    /**
     * Loads what the hub shows again (the hub's swipe to refresh): the search with the current
     * query, or, with cids, each cid's issues.
     */
    public final void refresh() {
        // A null query is searched as the empty string. For example, refresh before any query was
        // set repeats the search with "".
        search(query == null ? "" : query);
    }

    /** {@link #search} under the name the hub's refresh step calls (app.task.TaskRunnable kind 6). */
    public final void loadIssues(String query) {
        search(query);
    }

    public final void search(String query) {
        // With no cids the query goes to the filter controller. With cids the query is not used at
        // all, and each cid's issues are loaded or requested instead.
        if (hasNoCids()) {
            filterController.setQuery(query);
        } else {
            Service service = ServiceLocator.getActiveService();
            // Without an active service nothing is loaded or requested.
            if (service != null) {
                for (String cid : getCids()) {
                    IssuesCache cache = this.issuesCache;
                    // Cache entries are keyed by service and cid, so the same cid under another
                    // service is a separate entry.
                    Pair<Service, String> key = new Pair<>(service, cid);
                    Resource<List<CatalogItem>> issues = cache.get(key);
                    // Skip entries that are still being fetched
                    if (ResourceUtils.isLoading(issues)) {
                        continue;
                    }
                    // Example: with cids a, b and c, where a is still loading, b succeeded and c
                    // failed, a is skipped, b goes through load(key, null) and c through request.
                    // Any entry that is neither loading nor a success is requested.
                    if (issues instanceof Resource.Success) {
                        cache.load(key, null);
                        continue;
                    }
                    cache.request(key);
                }
            }
        }
    }
}
