package app.publications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks2.PublicationsViewModel;
import app.catalog.HubSection;
import app.publications.hub.PublicationsSectionsAdapter;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.view.SearchView;
import com.icck.Elespectador.R;
import kotlin.jvm.internal.Intrinsics;
import publications.BaseFragment;

/**
 * The publications hub (the root of the local store's stack): a search bar (its search key opens the
 * global search), the catalog's filters, the reader's hub (publications.hub.HubScreenController) and
 * the sections of the current service's catalog in a pull-to-refresh list. The sections come
 * from {@link PublicationsViewModel}; {@link PublicationsObserver} binds them (type 0), the
 * refreshing flag (type 1) and a service whose payment must be updated (type 2).
 */
public class PublicationsFragment extends BaseFragment {

    public PublicationsViewModel publicationsViewModel;
    /**
     * The publications found for the search bar's query: Loading while a search runs, then
     * Success (app.content.DispatchingConsumer kind 2 posts it; this fragment never pages on).
     */
    public final androidx.lifecycle.MutableLiveData<Resource<com.evsanor.dravino.android.publications.model.PublicationsSearchResult>> results = new androidx.lifecycle.MutableLiveData<>();
    /** Set by the app component (AppComponentImpl.inject): the app's download status service. */
    public app.download.DownloadStatusService downloadManager;
    /** Set by the app component (AppComponentImpl.inject): its view-model factory. */
    public injection.ViewModelFactory viewModelFactory;
    /** Created once the list is laid out (see {@link AdapterSetupRunnable}). */
    public PublicationsSectionsAdapter sectionsAdapter;
    public RecyclerView publicationSections;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout searchBar;
    /** Set by a pull to refresh, cleared once the reloaded sections arrive. */
    private boolean refreshRequested;

    public PublicationsFragment(Bundle bundle) {
        super(bundle);
    }

    public PublicationsFragment() {
        this(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        // Kept in the controller's store, so the loaded sections outlive a recreated view.
        PublicationsViewModel viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(PublicationsViewModel.class);
        this.publicationsViewModel = viewModel;

        View view = inflater.inflate(R.layout.viewcontroller_publications_hub, container, false);
        // A new view gets a new adapter (created when the list is laid out).
        this.sectionsAdapter = null;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.publications_sections);
        this.publicationSections = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addOnScrollListener(new ScrollHideListener(this));
        recyclerView.addOnLayoutChangeListener(new PublicationsLayoutListener(this, recyclerView));

        this.searchBar = (LinearLayout) view.findViewById(R.id.publications_search_bar);
        SearchView searchView = (SearchView) this.searchBar.findViewById(R.id.search);
        searchView.setListener(new SearchView.Listener() {
            @Override
            public void onOpened() {
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onCleared() {
            }

            @Override
            public void onQueryChanged(String query) {
                // The query searches the loaded sections, as a query from the sections' own
                // search row does.
                PublicationsSectionsAdapter adapter = PublicationsFragment.this.sectionsAdapter;
                if (query == null || query.isEmpty()) {
                    PublicationsFragment.this.publicationsViewModel.showLoadedSections();
                } else if (adapter != null && adapter.listener != null) {
                    adapter.listener.onSearchQuery(query);
                }
            }
        });

        // Above the sections, the reader's hub (the first commit's hub screen): the latest issues of the
        // reader's titles, or its onboarding card while the reader has chosen none.
        com.bluelinelabs.conductor.Router readerHub = getChildRouter((ViewGroup) view.findViewById(R.id.publications_reader_hub));
        if (!readerHub.hasRootController()) {
            Bundle hubArgs = new Bundle();
            hubArgs.putBoolean("no_feed", true);
            readerHub.setRoot(com.bluelinelabs.conductor.RouterTransaction.with(new publications.hub.HubScreenController(hubArgs)));
        }
        // The keyboard's search key: the global search (publications, books, articles, interests) for the text typed.
        searchView.setListener(new SearchView.QueryListener() {
            @Override
            public void onQueryChanged(String query) {
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onSearchPressed() {
                android.content.Intent intent = new android.content.Intent();
                intent.putExtra("search_text", searchView.getSearchEditText().getText().toString());
                getPageController().openSearch(getActivity(), intent);
            }
        });
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.publications_swipe_refresh);
        this.swipeRefreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(() -> {
            PublicationsViewModel model = this.publicationsViewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("publicationsViewModel");
                throw null;
            }
            this.refreshRequested = true;
            model.reload();
        });

        // The error's retry button builds the sections again (app.callbacks2.RetryAction).
        ((com.evsanor.dravino.android.view.LoadingStatusView) view.findViewById(R.id.publications_loading_status_view)).getButton()
                .setOnClickListener(button -> new app.callbacks2.RetryAction(viewModel).invoke(viewModel.sectionsState.getValue()));
        // The toolbar offers the catalog's facets as filters (BaseFragment: a facet opens its panel).
        setToolbar((com.evsanor.dravino.android.publications.view.PublicationsToolbar) view.findViewById(R.id.publications_hub_toolbar));
        // The hub's filters narrow the whole catalog of the current service.
        NewspaperFilter hubFilter = new NewspaperFilter(NewspaperFilter.Type.All);
        hubFilter.setService(viewModel.getService());
        this.toolbar.filter = hubFilter;
        setFilterView((com.evsanor.dravino.android.publications.view.PublicationsFilterView) view.findViewById(R.id.filter_view));
        bindViewModel();
        viewModel.sectionsState.observe(getViewLifecycleOwner(), new PublicationsObserver(this, 0));
        // Refreshing while the sections load; false once they arrive or fail.
        Transformations.map(viewModel.sectionsState, resource -> resource instanceof Resource.Loading)
                .observe(getViewLifecycleOwner(), new PublicationsObserver(this, 1));
        viewModel.paymentUpdateService.observe(getViewLifecycleOwner(), new PublicationsObserver(this, 2));
        viewModel.load();
        return view;
    }

    /** The hub's view model is the source of its toolbar's filters. */
    @Override
    public app.callbacks2.FilterSource getViewModel() {
        return publicationsViewModel;
    }

    /**
     * The sections stopped loading ({@link PublicationsObserver} type 1): after a pull to refresh
     * the list goes back to its top, where the reloaded sections start.
     */
    public void onRefreshFinished() {
        if (!this.refreshRequested) {
            return;
        }
        this.refreshRequested = false;
        RecyclerView recyclerView = this.publicationSections;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /** Opens the whole of a hub section: [filter] when given, otherwise the section's own filter. */
    public void openSection(HubSection section, NewspaperFilter filter) {
        NewspaperFilter target = filter != null ? filter : section.filter;
        if (target != null) {
            openFilter(target, null);
        }
    }

    /**
     * A filter picked on the hub (a section, a banner, a search) opens from the local store hub
     * around this fragment ({@link NewspaperFilterAdapter.Listener}), on the hub's own stack; a
     * fragment shown on its own opens it as any publications screen does.
     */
    @Override
    public void openFilter(NewspaperFilter filter, View view) {
        com.bluelinelabs.conductor.Controller parent = getParentController();
        View anchor = view != null ? view : getView();
        if (parent instanceof NewspaperFilterAdapter.Listener && anchor != null) {
            ((NewspaperFilterAdapter.Listener) parent).openFilter(filter, anchor);
        } else {
            super.openFilter(filter, view);
        }
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        this.publicationSections = null;
        this.swipeRefreshLayout = null;
        this.searchBar = null;
        this.sectionsAdapter = null;
    }
}
