/*
 * Shows the issues of the publications named by the NewspaperFilter passed under the "filter"
 * argument. onCreateView gets a HubViewModel from the view model store and sets it up once for
 * that filter: a title and a LiveData slot per publication id, one issue load per id, and the
 * refresh-event and hub-load subscriptions. It then binds the toolbar, filter view, lists and
 * observers. updateContent renders the view model's search result as a publication list when the
 * filter has search text, and as an issues RecyclerView otherwise. IssuesAdapter callbacks open a
 * filtered list for one issue or a calendar popup.
 */
package app.publications;

import publications.BaseFragment;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.view.BaseController;
import app.article.view.ViewLifecycleOwner;
import app.callbacks2.FilterResultMapper;
import app.callbacks2.HubViewModel;
import app.callbacks2.IssuesState;
import kotlin.collections.EmptyList;
import app.dispatch3.ObserverDispatcher;
import app.dispatch3.ResultDispatcher;
import app.events.EventBus;
import app.handlers.HubEventConsumer;
import app.injection.AppContext;
import app.injection.ContentFeature;
import app.injection.ReaderComponentRef;
import app.injection.ReaderComponent;
import books.BookListConsumer;
import kotlin.Pair;
import app.loaders.HubLoadCallable;
import app.publications.hub.IssuesAdapter;
import app.results.HubResultConsumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.callbacks.ServiceLocator;
import com.evsanor.dravino.android.core.Resource;
import app.status.ArrayUtils;
import app.tracking.FilterScreenTracker;
import app.updates.HubRefreshEvent;
import app.util.Strings;
import app.util.ViewUtils;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.localstore.ViewMode;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.publications.view.PublicationsToolbar;
import com.evsanor.dravino.android.view.LoadingStatusView;
import localstore.BannerItem;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class PublicationsIssuesController extends BaseFragment implements IssuesAdapter.Listener {
    /**
     * Fetched from the reader component in onCreateView; in this code it is used only to create or
     * look up the HubViewModel.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Set in onCreateView. getViewModel and most reads throw UninitializedPropertyAccessException
     * while it is still null.
     */
    public HubViewModel viewModel;
    /**
     * Cleared in onDestroyView, so every use needs a null check, as in TopOffsetAction and
     * updateContent.
     */
    public RecyclerView issuesList;
    public PublicationsListView publicationsListView;

    public PublicationsIssuesController(Bundle bundle) {
        super(bundle);
        Intrinsics.checkNotNullParameter(bundle, "arguments");
    }

    /**
     * With a settled search result (non-null and not Loading), the toolbar is rebuilt from the
     * IssuesState's filter, category, country, language, region and custom-category lists, and
     * sections are passed only while isLoading is true. While the result is missing or Loading,
     * the base class handles the toolbar instead.
     */
    @Override
    public void updateToolbar(List<? extends BannerItem> sections, boolean isLoading) {
        HubViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
            throw null;
        }
        Resource<IssuesState> state = (Resource) viewModel.getSearchResult().getValue();
        if (state != null && !(state instanceof Resource.Loading)) {
            IssuesState issuesState = state.getData();
            if (issuesState != null) {
                PublicationsToolbar currentToolbar = this.toolbar;
                if (currentToolbar != null) {
                    PublicationsToolbar.update$default(currentToolbar, getViewModel(), issuesState.filter, issuesState.categories, issuesState.countries,
                            issuesState.languages, issuesState.regions, isLoading ? sections : null, null, issuesState.customCategories, null, 640, null);
                }
            }
        } else {
            super.updateToolbar(sections, isLoading);
        }
        PublicationsToolbar currentToolbar = this.toolbar;
        PublicationsListToolbar publicationsListToolbar;
        if (currentToolbar instanceof PublicationsListToolbar) {
            publicationsListToolbar = (PublicationsListToolbar) currentToolbar;
        } else {
            publicationsListToolbar = null;
        }
        Resource<IssuesState> state2 = (Resource) getViewModel().getSearchResult().getValue();
        // This check runs after either branch. While there is still no IssuesState, a
        // PublicationsListToolbar is bound to the filter controller's current filter with an empty
        // list.
        if ((state2 == null ? null : state2.getData()) == null && publicationsListToolbar != null) {
            HubViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
                throw null;
            }
            NewspaperFilter filter = viewModel2.filterController.filter;
            EmptyList emptyList = EmptyList.INSTANCE;
            publicationsListToolbar.bindState(viewModel2, filter, emptyList, null);
        }
    }

    /**
     * The title is the view model's query string. Asking for it before onCreateView has set the
     * view model throws.
     */
    @Override
    public String getToolbarTitle() {
        HubViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            return viewModel.query;
        }
        Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
        throw null;
    }

    /** The view model under its Kotlin property name (ClickHandler's retry reads it). */
    public HubViewModel getPublicationsIssuesViewModel() {
        return getViewModel();
    }

    /**
     * Throws instead of returning null, so any caller that runs before onCreateView fails at once.
     */
    @Override
    public HubViewModel getViewModel() {
        HubViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            return viewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
        throw null;
    }

    @Override
    public void onEmptyStateAction() {
    }

    /**
     * Opens a filtered publication list for the chosen issue. The current filter's clone is given
     * the issue title, an empty cids list and the single cid, and is then passed to the app
     * navigator with this controller's router. For example, cid "p1" with title "Morning" gives a
     * filter with cid "p1" and no cids.
     */
    @Override
    public void onIssueSelected(String cid, String title) {
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(title, "title");
        HubViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            NewspaperFilter clone = viewModel.filterController.filter.clone();
            clone.setTitle(title);
            clone.setCids(EmptyList.INSTANCE);
            clone.cid = cid;
            AppContext.getComponent().getNavigator().openFilteredPublications(getRouter(), clone, true, false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
        throw null;
    }

    /**
     * The issue calendar of the publication {@code cid} (app.calendar.CalendarPopup over model.CalendarModel),
     * on the month of its latest issue shown here; a day picked opens that day's issue.
     */
    @Override
    public void onCalendarSelected(String cid, View anchor) {
        // The date comes from the LiveData slot at cid's position in cids, which onCreateView
        // fills in the same order. An unknown cid (index -1), an empty slot or an empty item list
        // leaves the date null. For example, cids ["a","b"] with cid "b" reads slot 1 and takes
        // the newspaper date of the first entry in its first item.
        java.util.Date latest = null;
        int index = viewModel.getCids().indexOf(cid);
        Resource<IssuesState> shown = index < 0 ? null : viewModel.latestIssuesLiveDataList.get(index).getValue();
        if (shown != null && shown.getData() != null && !shown.getData().items.isEmpty()) {
            latest = ((com.evsanor.dravino.android.publications.model.HubItem.Newspaper) shown.getData().items.get(0).getItems().get(0)).getNewspaper().getDate();
        }
        // The calendar model shares the view model's issuesCache, the same cache that the
        // per-publication loads in onCreateView go through.
        app.calendar.CalendarPopup popup = new app.calendar.CalendarPopup(getActivity(), getRouter(), null);
        popup.bind(new model.CalendarModel(ServiceLocator.getActiveService(), cid, latest, viewModel.issuesCache));
        popup.showAsDropDown(anchor);
    }

    /**
     * The order of steps matters here. The view model is obtained and set up first, then the views
     * are bound, then bindViewModel and updateContent render the current state. Only after that
     * are the observers for later toolbar and search-result changes attached, and they are tied to
     * the view lifecycle owner so they stop with this view.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        ReaderComponentRef component = ContentFeature.Provider.component;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
        // The component must already be set on ContentFeature.Provider, otherwise the null check
        // above throws before the factory is fetched.
        this.viewModelFactory = ((ReaderComponent) component).viewModelFactory.get();
        View view = layoutInflater.inflate(R.layout.viewcontroller_publications_issues, viewGroup, false);
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        // ViewModelProvider lookup: reuse the stored view model or create and store a new one.
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = HubViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HubViewModel> viewModelClass = HubViewModel.class;
        // Builds the key that ViewModelProvider.get(Class) uses by default. The store therefore
        // returns the same HubViewModel each time the view is recreated, and calls the factory
        // only the first time.
        String key = Strings.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel storedViewModel = new ViewModelProvider(viewModelStore, factory).get(key, HubViewModel.class);
        Intrinsics.checkNotNullExpressionValue(storedViewModel, "provider.get(T::class.java)");
        HubViewModel hubViewModel = (HubViewModel) storedViewModel;
        this.viewModel = hubViewModel;
        // The "filter" argument is required; if it is missing, the null check on the next line
        // fails.
        Parcelable parcelable = getArgs().getParcelable("filter");
        Intrinsics.checkNotNull(parcelable);
        NewspaperFilter filter = (NewspaperFilter) parcelable;
        Intrinsics.checkNotNullParameter(filter, "originalFilter");
        // The view model is set up only once for its original filter.
        if (hubViewModel.originalFilter == null) {
            // Setting originalFilter here means a view recreated over the stored view model skips
            // this block and keeps its existing loads and subscriptions.
            hubViewModel.originalFilter = filter;
            // The filter the issues are listed for (the issues' state names it, books.BookListConsumer).
            hubViewModel.filter = filter;
            List<String> cids = filter.cids;
            Intrinsics.checkNotNullParameter(cids, "<set-?>");
            hubViewModel.cids = cids;
            // titles and latestIssuesLiveDataList get one entry per publication id, in cids order,
            // so index i in each list matches cids[i]. For three ids that is ["", "", ""] and
            // three empty MutableLiveData slots. The loads below pass the same index to
            // BookListConsumer.
            int size = hubViewModel.getCids().size();
            ArrayList<String> titles = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                titles.add("");
            }
            Intrinsics.checkNotNullParameter(titles, "<set-?>");
            hubViewModel.titles = titles;
            int size1 = hubViewModel.getCids().size();
            ArrayList states = new ArrayList<>(size1);
            for (int i = 0; i < size1; i++) {
                states.add(new MutableLiveData());
            }
            Intrinsics.checkNotNullParameter(states, "<set-?>");
            hubViewModel.latestIssuesLiveDataList = states;
            hubViewModel.filterController.setFilter(filter);
            // Refresh events are observed on the main thread by HubEventConsumer, and the
            // subscription is held in the view model's disposables rather than the controller's.
            hubViewModel.disposables.add(EventBus.instance.listen(HubRefreshEvent.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HubEventConsumer(hubViewModel)));
            // Outside search mode, each publication's issues are loaded separately. In search
            // mode, the result is derived from the filter controller's data instead.
            if (!hubViewModel.isSearchMode()) {
                // With no current service no load starts, and searchResult keeps whatever value
                // the view model already had.
                Service service = ServiceLocator.getCurrentService();
                if (service != null) {
                    MutableLiveData<Resource<IssuesState>> loadingResult = new MutableLiveData<>();
                    // The result starts as Loading; postValue hands that value to the main thread
                    // rather than setting it at once.
                    loadingResult.postValue(new Resource.Loading<>());
                    Intrinsics.checkNotNullParameter(loadingResult, "<set-?>");
                    hubViewModel.searchResult = loadingResult;
                    // One BooleanRef and one CompositeDisposable are shared by all the
                    // per-publication consumers. Because requests is added to the view model's
                    // disposables, clearing those also disposes every issue load.
                    Ref.BooleanRef holder = new Ref.BooleanRef();
                    CompositeDisposable requests = new CompositeDisposable();
                    hubViewModel.disposables.add(requests);
                    // Visits indexes 0 through lastIndex once each. An empty cids list makes
                    // lastIndex -1 and skips the loop. For two ids, loads are made for index 0 and
                    // 1 with their matching cid.
                    int lastIndex = hubViewModel.getCids().size() - 1;
                    if (lastIndex >= 0) {
                        int index = 0;
                        while (true) {
                            int next = index + 1;
                            String cid = hubViewModel.getCids().get(index);
                            // Each load is keyed by the service and the publication id and
                            // observed on the main thread. Its consumer receives that id's index
                            // and the shared holder and request set.
                            requests.add(hubViewModel.issuesCache.load(new Pair<>(service, cid)).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BookListConsumer(hubViewModel, requests, index, holder), Functions.ON_ERROR_MISSING,
                                            Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                            if (next > lastIndex) {
                                break;
                            }
                            index = next;
                        }
                    }
                }
            } else {
                // Transformations.map recomputes the result through FilterResultMapper each time
                // filterData changes, for as long as the mapped LiveData is observed.
                LiveData data = Transformations.map(hubViewModel.filterController.filterData, new FilterResultMapper<>(filter, hubViewModel));
                Intrinsics.checkNotNullParameter(data, "<set-?>");
                hubViewModel.searchResult = data;
            }
            CompositeDisposable disposables = hubViewModel.disposables;
            // Runs in both modes, after searchResult has been assigned. HubLoadCallable runs on
            // the computation scheduler and its result reaches HubResultConsumer on the main
            // thread.
            HubLoadCallable callable = new HubLoadCallable(hubViewModel);
            disposables.add(new SingleFromCallable(callable).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HubResultConsumer(hubViewModel)));
        }
        Intrinsics.checkNotNullExpressionValue(view, "view");
        PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) view.findViewById(R.id.publications_list_toolbar);
        setToolbar(publicationsListToolbar);
        setFilterView((PublicationsFilterView) view.findViewById(R.id.filter_view));
        this.issuesList = (RecyclerView) view.findViewById(R.id.publications_issues_list);
        // The publication list starts in grid mode and is told whether the view model is in
        // newspaper mode.
        PublicationsListView listView = (PublicationsListView) view.findViewById(R.id.publications_list_view);
        this.publicationsListView = listView;
        if (listView != null) {
            listView.setMode(ViewMode.Grid);
        }
        PublicationsListView publicationsListView2 = this.publicationsListView;
        if (publicationsListView2 != null) {
            HubViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
                throw null;
            }
            publicationsListView2.setHaveIssues(viewModel2.isNewspaperMode);
        }
        publicationsListToolbar.setSearchIconVisible(false);
        // The top spacing is applied through ViewUtils.doOnLayout on the toolbar, and
        // TopOffsetAction sets it on both lists.
        ViewUtils.doOnLayout(publicationsListToolbar, new TopOffsetAction(this));
        publicationsListToolbar.setOnBackClickListener(new NavigateBackAction2(this));
        LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view);
        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) {
                button.setOnClickListener(new ClickHandler(this));
            }
        }
        publicationsListToolbar.setDetailsListener(new ToolbarDetailsListener(this));
        // The state the view model already holds is rendered now, before the observers below are
        // attached.
        super.bindViewModel();
        updateContent();
        HubViewModel viewModel3 = this.viewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
            throw null;
        }
        viewModel3.toolbarState.observe(getViewLifecycleOwner(), new ObserverDispatcher(this));
        HubViewModel viewModel4 = this.viewModel;
        if (viewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
            throw null;
        }
        viewModel4.getSearchResult().observe(getViewLifecycleOwner(), new ResultDispatcher(this));
        return view;
    }

    /**
     * The view references are dropped after the base class tears the view down, so later callbacks
     * such as TopOffsetAction or updateContent find null and skip them.
     */
    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        this.publicationsListView = null;
        this.issuesList = null;
    }

    /**
     * Does nothing until there is a view and a settled search result; a null or Loading value
     * leaves the screen as it is. A Success fills either the publication list or the issues list
     * and records the screen with FilterScreenTracker. Any settled result, Success or not, is then
     * passed to ArrayUtils.bindStatus together with the loading status view.
     */
    public final void updateContent() {
        View view = getView();
        HubViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
            throw null;
        }
        Resource<IssuesState> state = (Resource) viewModel.getSearchResult().getValue();
        if (view != null && state != null && !(state instanceof Resource.Loading)) {
            if (state instanceof Resource.Success) {
                Resource success = (Resource.Success) state;
                IssuesState issuesState = (IssuesState) success.getData();
                NewspaperFilter newspaperFilter;
                String str;
                // A missing state, filter or search text counts as empty text, which shows the
                // issues list. For example, searchText "sport" shows the matching publications,
                // while null shows the issues.
                if (issuesState == null || (newspaperFilter = issuesState.filter) == null || (str = newspaperFilter.searchText) == null) {
                    str = "";
                }
                // A search text shows matching publications, otherwise the issues list is shown.
                if (str.length() > 0) {
                    IssuesState issuesState2 = (IssuesState) success.getData();
                    List list;
                    if (issuesState2 == null) {
                        list = null;
                    } else {
                        list = issuesState2.items;
                    }
                    // A null item list is replaced by an empty list before it is given to the list
                    // view.
                    if (list == null) {
                        list = EmptyList.INSTANCE;
                    }
                    PublicationsListView publicationsListView2 = this.publicationsListView;
                    if (publicationsListView2 != null) {
                        HubViewModel viewModel2 = this.viewModel;
                        if (viewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
                            throw null;
                        }
                        publicationsListView2.setItems(list, viewModel2.searchTerm, viewModel2.filterController.filter.type);
                    }
                } else {
                    RecyclerView recyclerView = this.issuesList;
                    if (recyclerView != null) {
                        Activity activity = getActivity();
                        // A new layout manager and a new IssuesAdapter are created on each
                        // Success, so the issues list is rebuilt from the view model every time.
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        HubViewModel viewModel2 = this.viewModel;
                        if (viewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
                            throw null;
                        }
                        ViewLifecycleOwner<BaseController> viewLifecycleOwner = getViewLifecycleOwner();
                        recyclerView.setAdapter(new IssuesAdapter(viewModel2, viewLifecycleOwner, this));
                    }
                }
                FilterScreenTracker.Companion tracker = FilterScreenTracker.Companion;
                Activity activity = getActivity();
                // Tracking needs an attached activity; without one, this null check throws.
                Intrinsics.checkNotNull(activity);
                HubViewModel viewModel3 = this.viewModel;
                if (viewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("publicationsIssuesViewModel");
                    throw null;
                }
                tracker.track(activity, viewModel3.filterController.filter, null);
            }
            ArrayUtils.bindStatus(state, (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view), null);
        }
    }
}
