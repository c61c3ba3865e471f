/*
 * Screen that lists catalog titles, issues or books for a filter passed in its arguments, driven
 * by a search view model kept in its view model store. onCreateView fetches that view model and
 * sets it up once: the filter, the hide flags, the event subscription, and where the search result
 * comes from. It then wires the list, toolbar and status view. setViewMode renders the current
 * result into the hub adapter or the loading status, and updateToolbar fills the toolbar from the
 * same result. onReload starts the first search, and listView exists only between onCreateView and
 * onDestroyView.
 */
package app.publications;

import publications.BaseFragment;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Resource;
import app.callback.BoundCallback;
import app.callbacks2.FilterSource;
import app.callbacks2.IssuesState;
import app.callbacks2.SearchResultMapper;
import app.callbacks2.SearchViewModel;
import app.callbacks4.CallbackDispatcher;
import app.catalog.CatalogTracker;
import localstore.BannerItem;
import app.dispatch3.ObserverDispatcher;
import app.dispatch3.ResultDispatcher;
import app.events.CatalogEvent;
import app.events.EventBus;
import app.injection.ContentFeature;
import app.injection.ReaderComponentRef;
import app.injection.AppContext;
import app.injection.ReaderComponent;
import app.publications.hub.HubAdapter;
import app.dravino.rx.DispatchAction;
import app.subscription.DispatchRunnable;
import app.ui.click2.ViewStateUtils;
import app.util.KeyUtils;
import app.ui.ThemeAttrUtils;
import app.status.ArrayUtils;

import com.bluelinelabs.conductor.Controller;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookCategory;
import com.evsanor.dravino.android.localstore.ViewMode;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.publications.model.RegionsInfo;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.publications.view.PublicationsToolbar;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.ScreenType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.Functions;
import androidx.recyclerview.widget.ListAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.collections.CollectionsKt;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import kotlin.text.StringsKt;

public final class PublicationsListController extends BaseFragment implements HubSearchResult {
    /**
     * Factory from the reader component; onCreateView sets it before fetching the view model.
     */
    public ViewModelProvider.Factory viewModelProvider;
    /**
     * Set from the inflated layout in onCreateView and cleared in onDestroyView. Every use here
     * checks it for null, because no list exists while there is no view.
     */
    public PublicationsListView listView;
    /**
     * Null until onCreateView. The getters, toolbar callbacks and setViewMode throw an
     * uninitialized-property error when they read it earlier, while onReload simply skips.
     */
    public SearchViewModel viewModel;
    /**
     * Last mode applied; it starts as grid and is applied again on each onCreateView.
     */
    public ViewMode viewMode = ViewMode.Grid;

    /**
     * Before onCreateView, in search mode, or for an issues filter, neither branch runs, so this
     * reload starts no search.
     */
    @Override
    public void onReload() {
        // A list of titles (a banner's, a facet's, a section's: no cid, no query, no books) searches its filter once.
        if (viewModel != null && !viewModel.isIssuesFilter() && !viewModel.isSearchMode() && !viewModel.isBookFilter()
                && viewModel.filterController.state.getValue() instanceof com.evsanor.dravino.android.core.Resource.Idle)
            viewModel.filterController.setFilter(viewModel.filterController.filter);
        // A list of books searches its books once.
        else if (viewModel != null && viewModel.isBookFilter() && viewModel.searchResults.getValue() == null)
            viewModel.search(null);
    }

    /**
     * Returns the view model's query; throws if called before onCreateView.
     */
    @Override
    public String getSearchQuery() {
        SearchViewModel searchViewModel = this.viewModel;
        if (searchViewModel != null) {
            return searchViewModel.query;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * The view model itself serves as the filter source that updateToolbar hands to the toolbar.
     */
    @Override
    public FilterSource getFilterSource() {
        SearchViewModel searchViewModel = this.viewModel;
        if (searchViewModel != null) {
            return searchViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /** Applies [mode] again (after a new search result): the same as {@link #setViewMode}. */
    public final void updateMode(ViewMode mode) {
        setViewMode(mode);
    }

    /**
     * Stores the mode, then renders the view model's current search result. It does nothing when
     * there is no view, no result yet, or the result is loading. A success merges rows into the
     * hub adapter and tracks the filter. A failure with no data, while a next page is pending and
     * rows are listed, shows the error on the loading row. Otherwise the status view shows for a
     * missing or empty state and hides when rows exist.
     */
    public final void setViewMode(ViewMode mode) {
        this.viewMode = mode;
        View view = getView();
        SearchViewModel searchViewModel = this.viewModel;
        if (searchViewModel != null) {
            Resource<IssuesState> resource = (Resource) searchViewModel.getSearchResult().getValue();
            if (view != null && resource != null && !(resource instanceof Resource.Loading)) {
                if (resource instanceof Resource.Success) {
                    PublicationsListView currentListView = this.listView;
                    RecyclerView itemsRecycler;
                    RecyclerView.Adapter adapter;
                    // With no list view or recycler, the adapter counts as missing and the merge
                    // starts from an empty list.
                    if (currentListView == null || (itemsRecycler = currentListView.getItemsRecycler()) == null) {
                        adapter = null;
                    } else {
                        adapter = itemsRecycler.getAdapter();
                    }
                    ListAdapter hubAdapter;
                    // Any adapter other than a hub adapter is treated as absent, so no current
                    // rows are kept.
                    if (adapter instanceof HubAdapter) {
                        hubAdapter = (HubAdapter) adapter;
                    } else {
                        hubAdapter = null;
                    }
                    Iterable currentItems;
                    List list;
                    if (hubAdapter != null && (currentItems = hubAdapter.getCurrentList()) != null) {
                        ArrayList arrayList = new ArrayList();
                        for (Object obj : currentItems) {
                            // Rows of type 16 are not carried over from the current list; any such
                            // row in the merged list comes only from the new items.
                            if (((HubItemView) obj).getType() != 16) {
                                arrayList.add(obj);
                            }
                        }
                        list = arrayList;
                    } else {
                        list = null;
                    }
                    if (list == null) {
                        list = new ArrayList();
                    }
                    IssuesState issuesState = (IssuesState) ((Resource.Success) resource).getData();
                    List newItems = issuesState == null ? null : issuesState.items;
                    // A state without items adds nothing, so the merge below keeps the current
                    // rows as they are.
                    if (newItems == null) {
                        newItems = EmptyList.INSTANCE;
                    }
                    // A result from offset 0 is a whole list (a first page, or the title's issues
                    // delivered again by a reload): it replaces what is shown; only a later page
                    // (offset above 0) comes after the rows already shown.
                    if (issuesState == null || issuesState.offset == 0) {
                        list = new ArrayList();
                    }
                    // Example: with 20 rows shown, a page at offset 20 carrying 20 items gives 40
                    // rows. A result at offset 0 with 20 items gives just those 20.
                    List items = CollectionsKt.plus(list, newItems);
                    PublicationsListView publicationsListView = this.listView;
                    if (publicationsListView != null) {
                        SearchViewModel currentViewModel = this.viewModel;
                        if (currentViewModel != null) {
                            // Along with the rows, the list receives the search term and the type
                            // of the filter currently in use.
                            publicationsListView.setItems(items, currentViewModel.searchTerm, currentViewModel.filterController.filter.type);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                    CatalogTracker.Companion tracker = CatalogTracker.Companion;
                    Activity activity = getActivity();
                    // Tracking needs the activity; this throws if a success arrives while a view
                    // exists but the controller has no activity.
                    Intrinsics.checkNotNull(activity);
                    SearchViewModel trackedViewModel = this.viewModel;
                    if (trackedViewModel != null) {
                        tracker.trackFilter(activity, trackedViewModel.filterController.filter, null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                // A later page of the books failed (its token is back to ask for it again) under the rows listed:
                // they stay readable, the list's loading row shows the error with its retry (not the status over them).
                HubAdapter rows = this.listView == null ? null : (HubAdapter) this.listView.getItemsRecycler().getAdapter();
                if (resource instanceof Resource.Failure && resource.getData() == null && searchViewModel.nextPage != null
                        && rows != null && !rows.getCurrentList().isEmpty()) {
                    rows.showPageError(((Resource.Failure<?>) resource).getMessage());
                    return;
                }
                // A null state, such as a failure without data, or an item count of 0 hands the
                // resource to the status view. Any rows at all hide it instead.
                IssuesState state = resource.getData();
                if (state == null || state.itemCount == 0) {
                    ArrayUtils.showStatus(resource, (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view), null);
                } else {
                    // Rows are there: the status an earlier error (no data) or empty result showed goes.
                    ((LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view)).hide();
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * While there is no result or it is loading, the base toolbar update runs. After that, the
     * toolbar is filled from the result state's filter, facets and categories. When the result
     * carries no state, nothing happens.
     */
    @Override
    public void updateToolbar(List<? extends BannerItem> list, boolean z) {
        SearchViewModel searchViewModel = this.viewModel;
        if (searchViewModel != null) {
            Resource<IssuesState> resource = (Resource) searchViewModel.getSearchResult().getValue();
            if (resource == null || (resource instanceof Resource.Loading)) {
                super.updateToolbar(list, z);
                return;
            }
            IssuesState issuesState = resource.getData();
            if (issuesState != null) {
                PublicationsToolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    FilterSource filterSource = getFilterSource();
                    NewspaperFilter filter = issuesState.filter;
                    List categories = issuesState.categories;
                    List countries = issuesState.countries;
                    List languages = issuesState.languages;
                    RegionsInfo regionsInfo = issuesState.regions;
                    // The banner list is passed only when z is true; otherwise the toolbar gets
                    // null for it.
                    if (!z) {
                        list = null;
                    }
                    int i = 0;
                    // The screen type is HOME when the parent controller's arguments hold an
                    // IS_HOME key, whatever its value; otherwise it is EXPLORE. With no parent, it
                    // is also EXPLORE.
                    Controller parentController = getParentController();
                    if (parentController != null) {
                        Bundle args = parentController.getArgs();
                        if (args != null && args.containsKey("IS_HOME")) {
                            i = 1;
                        }
                    }
                    ScreenType screenType = i != 0 ? ScreenType.HOME : ScreenType.EXPLORE;
                    List<BookCategory> bookCategories = issuesState.bookCategories;
                    // Missing book categories are passed as an empty list rather than null.
                    toolbar.update(filterSource, filter, categories, countries, languages, regionsInfo, list, screenType,
                            issuesState.customCategories, bookCategories == null ? (List) EmptyList.INSTANCE : bookCategories);
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Every attach reloads through the base class, with its second argument left at its default,
     * and only when the config enables the catalog.
     */
    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        if (AppContext.getInstance().getConfig().catalog.enabled) {
            BaseFragment.reload$default(this, null, false, 2, null);
        }
    }

    /**
     * The arguments must carry a filter parcelable; onCreateView reads it together with the
     * haveIssues and onlyTitles flags.
     */
    public PublicationsListController(Bundle bundle) {
        super(bundle);
        Intrinsics.checkNotNullParameter(bundle, "arguments");
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // Dropping the list view keeps later result and toolbar callbacks, which all check it for
        // null, away from a destroyed view.
        this.listView = null;
    }

    /**
     * Order matters here. The factory must exist before the view model is fetched, and the view
     * model must be set up before bindViewModel and setViewMode read its result. setViewMode runs
     * before this call assigns listView, so that call cannot set any rows.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // The reader component must be initialized before this screen builds its view, or this
        // throws.
        ReaderComponentRef component = ContentFeature.Provider.component;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
        this.viewModelProvider = ((ReaderComponent) component).viewModelFactory.get();
        boolean searchVisible = false;
        View view = layoutInflater.inflate(R.layout.viewcontroller_publications_list, viewGroup, false);
        ViewModelProvider.Factory factory = this.viewModelProvider;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        // Reuse the view model kept in the store under its default key, or create and store a new one
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = SearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches the default one ViewModelProvider uses for a class. Any code that
        // fetches SearchViewModel by class from this store therefore gets the same instance.
        String key = KeyUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = new ViewModelProvider(viewModelStore, factory).get(key, SearchViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
        SearchViewModel searchViewModel = (SearchViewModel) model;
        this.viewModel = searchViewModel;
        Parcelable parcelable = getArgs().getParcelable("filter");
        // The filter argument is required; a missing one fails this check.
        Intrinsics.checkNotNull(parcelable);
        NewspaperFilter newspaperFilter = (NewspaperFilter) parcelable;
        boolean haveIssues = getArgs().getBoolean("haveIssues");
        boolean onlyTitles = getArgs().getBoolean("onlyTitles");
        Intrinsics.checkNotNullParameter(newspaperFilter, "originalFilter");
        // A null filter marks a fresh view model. A kept one, for example when the view is rebuilt
        // on the same store, skips all setup, so subscriptions and result sources are not added
        // twice.
        if (searchViewModel.filter == null) {
            searchViewModel.filter = newspaperFilter;
            // Titles are hidden when issues were requested, the filter is an issues filter, or
            // books are enabled. Covers are hidden only when only titles were requested and books
            // are off. Example: onlyTitles true with books enabled gives hideCovers false.
            searchViewModel.hideTitles = haveIssues || searchViewModel.isIssuesFilter() || searchViewModel.isBooksEnabled;
            searchViewModel.hideCovers = onlyTitles && !searchViewModel.isBooksEnabled;
            searchViewModel.filterController.setOriginalFilter(newspaperFilter);
            // Catalog events reach the view model's dispatcher on the main thread, and the
            // subscription is held in the view model's disposables.
            searchViewModel.disposables.add(EventBus.instance.observe(CatalogEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(searchViewModel)));
            // There are three result sources. Search mode uses the search results and refreshes
            // them now. Otherwise a service request, when there is one, loads issues from the
            // cache. Without a request, the filter controller's results are mapped instead.
            if (searchViewModel.isSearchMode()) {
                searchViewModel.setSearchResult(searchViewModel.searchResults);
                ViewStateUtils.refresh(searchViewModel.searchResults);
            } else {
                Pair<Service, String> request = searchViewModel.getServiceRequest();
                Disposable disposable;
                if (request == null) {
                    disposable = null;
                } else {
                    MutableLiveData<Resource<IssuesState>> liveData = new MutableLiveData<>();
                    // The loading state is posted, not set, so observers see it on a later
                    // main-thread pass.
                    liveData.postValue(new Resource.Loading<>());
                    searchViewModel.setSearchResult(liveData);
                    // Only loaded values reach BoundCallback; errors go to Rx's global error
                    // handler, not into this live data.
                    disposable = searchViewModel.issuesCache.load(request).observeOn(AndroidSchedulers.mainThread()).subscribe(new BoundCallback(searchViewModel, liveData), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    searchViewModel.disposables.add(disposable);
                }
                // The disposable is null only when there was no request, so only then does this
                // fallback set the result.
                if (disposable == null) {
                    searchViewModel.setSearchResult(Transformations.map(searchViewModel.filterController.results, new SearchResultMapper<>(searchViewModel)));
                }
            }
            CompositeDisposable disposables = searchViewModel.disposables;
            DispatchAction action = new DispatchAction(searchViewModel);
            // Runs the view model's action on a computation thread, then its completion callback
            // on the main thread. The subscription is kept in the view model's disposables.
            disposables.add(new CompletableFromAction(action).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchRunnable(searchViewModel)));
        }
        super.bindViewModel();
        setViewMode(this.viewMode);
        SearchViewModel resultViewModel = this.viewModel;
        if (resultViewModel != null) {
            // Both observers follow the view lifecycle, so they stop with this view and are added
            // again on the next onCreateView.
            resultViewModel.resultLiveData.observe(getViewLifecycleOwner(), new ObserverDispatcher(this));
            SearchViewModel searchResultViewModel = this.viewModel;
            if (searchResultViewModel != null) {
                searchResultViewModel.getSearchResult().observe(getViewLifecycleOwner(), new ResultDispatcher(this));
                Intrinsics.checkNotNullExpressionValue(view, "view");
                PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) view.findViewById(R.id.publications_list_toolbar);
                setToolbar(publicationsListToolbar);
                setFilterView((PublicationsFilterView) view.findViewById(R.id.filter_view));
                PublicationsListView publicationsListView = (PublicationsListView) view.findViewById(R.id.publications_list_view);
                this.listView = publicationsListView;
                if (publicationsListView != null) {
                    SearchViewModel issuesViewModel = this.viewModel;
                    if (issuesViewModel != null) {
                        Boolean bool = issuesViewModel.hideTitles;
                        // Relies on the first setup having set hideTitles; a null here fails the
                        // check.
                        Intrinsics.checkNotNull(bool);
                        publicationsListView.setHaveIssues(bool.booleanValue());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                PublicationsListView currentListView = this.listView;
                if (currentListView != null) {
                    currentListView.setListener(new PublicationsListReadyListener(this));
                }
                // The list's loading row asks for the next page of its books.
                if (currentListView != null)
                    ((app.publications.hub.HubAdapter) currentListView.getItemsRecycler().getAdapter()).loadMore = this.viewModel::loadMoreBooks;
                // When the resources disallow search in categories, filters whose id starts with
                // category., language., country. or books. hide search. Example: "category.news"
                // hides it. Otherwise search shows only when details search is enabled.
                boolean categoryFilter = false;
                if (!view.getResources().getBoolean(R.bool.publications_toolbar_show_search_in_categories)) {
                    SearchViewModel filterViewModel = this.viewModel;
                    if (filterViewModel != null) {
                        NewspaperFilter currentFilter = filterViewModel.filterController.filter;
                        Intrinsics.checkNotNullParameter(currentFilter, "filter");
                        categoryFilter = StringsKt.startsWith(currentFilter.id, "category.", false)
                                || StringsKt.startsWith(currentFilter.id, "language.", false)
                                || StringsKt.startsWith(currentFilter.id, "country.", false)
                                || StringsKt.startsWith(currentFilter.id, "books.", false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                if (!categoryFilter && view.getResources().getBoolean(R.bool.publications_details_search_enabled)) {
                    searchVisible = true;
                }
                publicationsListToolbar.setSearchIconVisible(searchVisible);
                ThemeAttrUtils.setSearchAction(publicationsListToolbar, new ToolbarSearchAction(this));
                publicationsListToolbar.setOnBackClickListener(new BackClickAction(this));
                LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view);
                if (loadingStatusView != null) {
                    View button = loadingStatusView.getButton();
                    if (button != null) {
                        // The status view's button, when present, goes to this controller's click
                        // handler.
                        button.setOnClickListener(new ClickHandler(this));
                    }
                }
                PublicationsToolbar.Listener listener = publicationsListToolbar.getListener();
                // The toolbar's existing listener is wrapped, so filter clicks can still reach it
                // when this screen sits inside a parent controller.
                publicationsListToolbar.setDetailsListener(new ToolbarListener(this, listener));
                return view;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
