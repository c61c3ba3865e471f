/*
 * Screen controller for publication search. It builds the search view and result list, ties them
 * to a search view model kept in the controller's view model store, and redraws the list and
 * status view whenever the issues data changes. The view model is set up only the first time, from
 * the filter and onlyTitles arguments, which starts its update listener, its issues mapping and a
 * background load. View references are cleared when the view is destroyed, and a router listener
 * that hides the keyboard is registered only while the controller is attached to a dialog router.
 */
package app.publications;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.SearchView;

import java.util.List;

import app.article.view.BaseController;
import app.callbacks2.IssuesMapper;
import app.callbacks2.IssuesState;
import app.callbacks2.SearchViewModel2;
import app.injection.ContentFeature;
import app.injection.ReaderComponentRef;
import app.injection.ReaderComponent;
import app.injection.AppContext;
import app.events.EventBus;
import events.UpdateEvent;
import app.callbacks4.CallbackDispatcher;
import app.dravino.rx.DispatchAction;
import app.subscription.DispatchRunnable;
import app.dispatch3.ObserverDispatcher;
import com.evsanor.dravino.android.core.Resource;
import app.tracking.SearchReporter;
import app.util.Strings;
import app.util.Strings;
import app.status.ArrayUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.collections.CollectionsKt;
import io.reactivex.internal.operators.completable.CompletableFromAction;

public final class SearchController extends BaseController {
    /**
     * Factory taken from the app component in onCreateView and used to create the search view
     * model.
     */
    public ViewModelProvider.Factory viewModelProvider;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    public PublicationsListView publicationsList;
    /**
     * Assigned in onCreateView; every read checks it and throws an uninitialized-property
     * exception if it is still unset.
     */
    public SearchViewModel2 viewModel;
    public SearchView searchView;
    /**
     * Created once per controller, so the same instance is added in onAttach and removed in
     * onDetach.
     */
    public final ControllerChangeHandler.ControllerChangeListener routerListener;

    public SearchController(Bundle bundle) {
        super(bundle);
        // The arguments must be non-null; a null bundle throws.
        Intrinsics.checkNotNullParameter(bundle, "arguments");
        Activity activity = getActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                resources.getBoolean(R.bool.publications_search_minimized_to_icon);
            }
        }
        // Hides the search keyboard as soon as a dialog-router transition starts; nothing is done
        // when the transition completes.
        this.routerListener = new ControllerChangeHandler.ControllerChangeListener() {
            @Override
            public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
                Intrinsics.checkNotNullParameter(container, "container");
                Intrinsics.checkNotNullParameter(handler, "handler");
                SearchView searchView = SearchController.this.searchView;
                // Without a search view there is no keyboard to hide.
                if (searchView == null) {
                    return;
                }
                searchView.hideKeyboard();
            }

            @Override
            public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
                Intrinsics.checkNotNullParameter(container, "container");
                Intrinsics.checkNotNullParameter(handler, "handler");
            }
        };
    }

    /**
     * Pushes the current issues resource to the list and status view, and reports the search.
     * Nothing happens without a view or before the issues data has a value. An empty successful
     * result shows a no-results message containing the query instead of the usual status binding.
     */
    public final void refreshResults() {
        View view = getView();
        SearchViewModel2 searchViewModel2 = this.viewModel;
        if (searchViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Resource<IssuesState> resource = searchViewModel2.getIssues().getValue();
        if (view == null) {
            return;
        }
        if (resource == null) {
            return;
        }
        IssuesState state = resource.getData();
        List list = state == null ? null : state.items;
        // A resource without data gets an empty list instead of null, so the list view always
        // receives a list.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        PublicationsListView publicationsListView = this.publicationsList;
        if (publicationsListView != null) {
            SearchViewModel2 searchViewModel22 = this.viewModel;
            if (searchViewModel22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            String str = searchViewModel22.highlightText;
            if (searchViewModel22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The highlight text and the filter's type are passed along with the items.
            publicationsListView.setItems(list, str, searchViewModel22.getFilter().type);
        }
        // Every refresh that gets this far reports the activity, filter and query, so repeated
        // data changes produce repeated reports.
        SearchReporter.Companion reporter = SearchReporter.Companion;
        Activity activity = getActivity();
        // Requires an attached activity; a null one throws here.
        Intrinsics.checkNotNull(activity);
        SearchViewModel2 searchViewModel23 = this.viewModel;
        if (searchViewModel23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        NewspaperFilter newspaperFilter = searchViewModel23.getFilter();
        SearchViewModel2 searchViewModel24 = this.viewModel;
        if (searchViewModel24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        reporter.report(activity, newspaperFilter, searchViewModel24.getQuery());
        SearchViewModel2 searchViewModel25 = this.viewModel;
        if (searchViewModel25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Resource<IssuesState> resource2 = searchViewModel25.getIssues().getValue();
        boolean noResults = false;
        // Only a Success whose item list is empty counts as no results; every other resource goes
        // to the status binding at the end.
        if ((resource2 instanceof Resource.Success) && ((IssuesState) ((Resource.Success) resource2).data).items.isEmpty()) {
            noResults = true;
        }
        if (noResults) {
            String string = getString(R.string.onboarding_error_searching_publications);
            if (string == null) {
                // The fallback template "%s" is used when no string is returned.
                string = "%s";
            }
            Object[] objArr = new Object[1];
            SearchViewModel2 searchViewModel26 = this.viewModel;
            if (searchViewModel26 != null) {
                objArr[0] = searchViewModel26.getQuery();
                // For example, with the fallback template and the query "sports", the message is
                // just "sports".
                String format = Strings.format(objArr, 1, string, "java.lang.String.format(format, *args)");
                LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.search_loading_status_view);
                // If the layout has no status view, the message is dropped and the method returns.
                if (loadingStatusView == null) {
                    return;
                }
                LoadingStatusView.showMessageDefault(loadingStatusView, format, false, 2, null);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Non-empty or non-success results bind the status view directly to the resource.
        ArrayUtils.bindStatusDefault(resource, (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null, 2);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // The app component must be initialized before this view is created, or an
        // uninitialized-property exception is thrown.
        ReaderComponentRef appComponent = ContentFeature.Provider.component;
        SearchView boundSearchView = null;
        if (appComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
        // A factory is fetched from the component on each view creation.
        this.viewModelProvider = ((ReaderComponent) appComponent).viewModelFactory.get();
        View view = layoutInflater.inflate(R.layout.viewcontroller_publications_search, viewGroup, false);
        ViewModelProvider.Factory viewModelProvider = this.viewModelProvider;
        String str = "viewModel";
        if (viewModelProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        ViewModelStore store = getViewModelStore();
        String canonicalName = SearchViewModel2.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<SearchViewModel2> modelClass = SearchViewModel2.class;
        // The key is the default-key prefix plus the canonical class name, the same key
        // ViewModelProvider.get(Class) uses, so a lookup by class finds this same instance.
        String name = Strings.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        // Reuse the view model kept in the store under the default key, or create and store a new one
        ViewModel viewModel = new ViewModelProvider(store, viewModelProvider).get(name, SearchViewModel2.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
        SearchViewModel2 vm = (SearchViewModel2) viewModel;
        this.viewModel = vm;
        Parcelable parcelable = getArgs().getParcelable("filter");
        // The filter argument is required; a missing one throws here.
        Intrinsics.checkNotNull(parcelable);
        NewspaperFilter newspaperFilter = (NewspaperFilter) parcelable;
        boolean onlyTitles = getArgs().getBoolean("onlyTitles", false);
        Intrinsics.checkNotNullParameter(newspaperFilter, "passedFilter");
        // A null filter marks a freshly created view model. A retained one keeps its filter and
        // setup, so this block runs once per view model instance.
        if (vm.filter == null) {
            vm.filter = newspaperFilter;
            // Title-only search is used only when requested and the config does not force
            // full-text search; for example, onlyTitles true with forceFullText true gives false.
            vm.onlyTitles = onlyTitles && !vm.config.searchOptions.forceFullText;
            vm.search.setFilter(vm.getFilter());
            // The restriction step runs only when the app config restricts filters.
            if (AppContext.get().getConfig().isFilterRestricted()) {
                NewspaperFilter filter = vm.getFilter();
                List<List<String>> restrictedIds = AppContext.get().getSettings().getRestrictedIds();
                // Without a stored set nothing is restricted (AccountInfo.isRestricted); the first set is the current one.
                if (!restrictedIds.isEmpty()) {
                    filter.setRestrictedIds(CollectionsKt.first(restrictedIds));
                }
            }
            // Update events from the app-wide bus are delivered on the main thread to a dispatcher
            // bound to the view model, and the subscription is kept in the view model's
            // disposables.
            vm.disposables.add(EventBus.instance.listen(UpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(vm)));
            // issues is derived from the search query live data, so each query change is mapped
            // into a new issues value. It must be assigned here, before the view observes it
            // further down.
            LiveData data = Transformations.map(vm.search.query, new IssuesMapper<>(vm));
            Intrinsics.checkNotNullParameter(data, "<set-?>");
            vm.issues = data;
            CompositeDisposable disposables = vm.disposables;
            DispatchAction loadCallable = new DispatchAction(vm);
            // The load action runs on a computation thread and its completion is handled on the
            // main thread; the view model holds this disposable too.
            disposables.add(new CompletableFromAction(loadCallable).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchRunnable(vm)));
        }
        refreshResults();
        SearchViewModel2 searchViewModel2 = this.viewModel;
        if (searchViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
        // Each issues change goes through a dispatcher bound to this controller, and observation
        // is tied to the view lifecycle so it stops when the view is destroyed.
        searchViewModel2.getIssues().observe(getViewLifecycleOwner(), new ObserverDispatcher(this));
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // Stays null if the layout lacks this id; every later use of the list checks for null.
        PublicationsListView publicationsListView = (PublicationsListView) view.findViewById(R.id.search_publications_view);
        this.publicationsList = publicationsListView;
        SearchView searchView = (SearchView) view.findViewById(R.id.search_search);
        if (searchView != null) {
            SearchViewModel2 searchViewModel22 = this.viewModel;
            if (searchViewModel22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            // The search field shows the view model's current query with the cursor at its end, so
            // a recreated view continues the same text.
            searchView.setText(searchViewModel22.getQuery());
            searchView.moveCursorToEnd();
            // Typed queries go to the query listener, and both the back icon and the navigate-back
            // action press back on the activity.
            searchView.setListener(new SearchQueryListener(this));
            searchView.setShowBackIcon(true);
            searchView.setBackIconAction(new BackIconAction(this));
            searchView.setNavigateBackAction(new NavigateBackAction(this));
            boundSearchView = searchView;
        }
        // Stays null when the layout has no search view; the router listener then skips hiding the
        // keyboard.
        this.searchView = boundSearchView;
        // Top offset in pixels, taken from the start-section spacing dimension.
        int dimensionPixelOffset = view.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView publicationsListView2 = this.publicationsList;
        if (publicationsListView2 != null) {
            publicationsListView2.setTopOffset(dimensionPixelOffset);
        }
        SearchScrollListener action2 = new SearchScrollListener(this);
        PublicationsListView publicationsListView3 = this.publicationsList;
        if (publicationsListView3 != null) {
            RecyclerView itemsRecycler = publicationsListView3.getItemsRecycler();
            if (itemsRecycler != null) {
                // The scroll listener is added only when both the list and its inner recycler
                // exist.
                itemsRecycler.addOnScrollListener(action2);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // Dropping the view references lets later callbacks see null instead of views that no
        // longer belong to a screen.
        this.publicationsList = null;
        this.searchView = null;
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        Router dialogRouter = getDialogRouter();
        // Without a dialog router, no listener is added; onDetach checks the router the same way.
        if (dialogRouter == null) {
            return;
        }
        dialogRouter.addChangeListener(this.routerListener);
    }

    @Override
    public void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);
        Router routerActivity = getDialogRouter();
        if (routerActivity == null) {
            return;
        }
        // Removing the same instance added in onAttach stops keyboard hiding while detached.
        ControllerChangeHandler.ControllerChangeListener listener = this.routerListener;
        routerActivity.removeChangeListener(listener);
    }
}
