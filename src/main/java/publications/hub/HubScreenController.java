package publications.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.icck.Elespectador.R;

import app.articles.Article;
import app.dispatch3.ObserverDispatcher;
import app.feed2.FeedAdapter;
import app.ui.click2.ClickDispatcher;
import com.evsanor.dravino.android.core.utils.Logger;
import publication.hub.LoadingStateMapper;
import publications.hub.adapter.HubAdapter;

/**
 * The publications hub: an app bar (logo or title, a button that opens the hub's feed) over the
 * hub's rows, its onboarding card and its loading status. The hub's events (PublicationViewModel.events)
 * come in through {@link ObserverDispatcher} kind 5: Loading shows the progress, Loaded asks the
 * {@link #presenter} to load the session's service and refreshes the feed ({@link #feedAdapter}, set
 * while the feed is shown). The feed button is {@link ClickDispatcher} kind 15. The title shrinks as
 * the app bar collapses ({@link HubTitleOffsetListener}).
 */
public final class HubScreenController extends HubBaseController {

    /** The adapter of the hub's rows (HubDataObserver kind 0 keeps it on the hub's data); null without a view. */
    public HubAdapter adapter;
    /** The list of the hub's rows. */
    public RecyclerView rowsView;
    /** The adapter of the hub's feed, while the feed is shown; null otherwise. */
    public FeedAdapter feedAdapter;
    public HubPresenter presenter;
    public View progressView;
    /** The app bar's button that opens the hub's feed. */
    public View feedButton;

    public HubScreenController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @Nullable Bundle savedViewState) {
        // The hub's view model (PublicationViewModel) is one of the app component's.
        this.viewModelProvider = ((app.di.AppComponentImpl) app.di.AppStartup.instance.component).viewModelFactoryProvider.get();
        View view = inflater.inflate(R.layout.viewcontroller_hub, parent, false);
        this.container = view.findViewById(R.id.hub_onboarding);
        // Part of a screen (the catalog tab), the hub leaves its loading to that screen's status, and shows only its
        // failure (below).
        if (getParentController() == null) {
            this.loadingStatusView = view.findViewById(R.id.hub_loading_status);
        }
        this.progressView = view.findViewById(R.id.hub_progress);
        AppBarLayout appBar = view.findViewById(R.id.appbar);
        appBar.addOnOffsetChangedListener(new HubTitleOffsetListener(this, 0.0F));
        View openFeed = view.findViewById(R.id.hub_open_feed);
        this.feedButton = openFeed;
        openFeed.setOnClickListener(new ClickDispatcher(this));
        view.findViewById(R.id.toolbar_title).setOnClickListener(new HubClickListener(this, 0));
        this.rowsView = view.findViewById(R.id.hub_rows);
        rowsView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        initViewModel();
        this.adapter = new HubAdapter(!getViewModel().hideFeed, appConfig.publications.oemHomeEnabled, new HubViewClickListener(this));
        rowsView.setAdapter(adapter);
        if (getParentController() != null) {
            // Part of a screen: its failure, in its mapper's words (PublicationViewModel's errors have none), under its bar
            // while its onboarding card is hidden (with no titles chosen, the screen's own status tells what failed);
            // the OK loads the hub again.
            LoadingStatusView status = view.findViewById(R.id.hub_loading_status);
            status.getButton().setOnClickListener(button -> getViewModel().reload());
            androidx.lifecycle.Transformations.map(getViewModel().hubLiveData, new LoadingStateMapper<>(getViewModel())).observe(getViewLifecycleOwner(), state -> {
                if (state instanceof Resource.Error && container.getVisibility() != View.VISIBLE) {
                    status.showError(((Resource.Error<?>) state).getMessage(), true);
                } else {
                    status.hide();
                }
            });
        }
        // The feed button is there only while the hub has a feed.
        openFeed.setVisibility(getViewModel().hideFeed ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void initContent() {
        this.presenter = new HubPresenter(getViewModel());
        getViewModel().events.observe(getViewLifecycleOwner(), new ObserverDispatcher(this));
        getViewModel().hubLiveData.observe(getViewLifecycleOwner(), new HubDataObserver(this, 0));
        // The titles' latest issues arrive into the data the adapter already holds (the same map),
        // which HubDataObserver sees as unchanged: the rows are built again once the hub is loaded.
        getViewModel().hubLiveData.observe(getViewLifecycleOwner(), resource -> {
            if (adapter != null && resource instanceof com.evsanor.dravino.android.core.Resource.Success) {
                adapter.rebuild();
                adapter.notifyDataSetChanged();
            }
        });
        // The onboarding card shows while the reader has chosen no titles (the device's record of the
        // service's "my newspapers"); asked again each time the hub's data changes (the picker's
        // result resets it).
        androidx.lifecycle.Transformations.map(getViewModel().hubLiveData, data -> {
            com.evsanor.dravino.android.core.Service service = app.injection.AppContext.get().serviceManager().getCurrentService();
            return new com.evsanor.dravino.android.core.Resource.Success<>(service != null && sync.NewspaperSync.INSTANCE.cids(service).isEmpty());
        }).observe(getViewLifecycleOwner(), new HubAppBarObserver(this, 0));
    }

    /** The screen around this hub that opens filters (the local store hub), if any. */
    private app.publications.NewspaperFilterAdapter.Listener filtersListener() {
        for (com.bluelinelabs.conductor.Controller parent = getParentController(); parent != null; parent = parent.getParentController()) {
            if (parent instanceof app.publications.NewspaperFilterAdapter.Listener) {
                return (app.publications.NewspaperFilterAdapter.Listener) parent;
            }
        }
        return null;
    }

    /** Where the hub opens what it shows: the screen it is part of, when it is one (the publications hub), else its own router. */
    private com.bluelinelabs.conductor.Router openingRouter() {
        com.bluelinelabs.conductor.Controller parent = getParentController();
        return parent != null ? parent.getRouter() : getRouter();
    }

    /** The app bar's title (HubClickListener action 0): the hub's rows go back to the top. */
    public void handleClick(View view) {
        if (rowsView != null) {
            rowsView.scrollToPosition(0);
        }
    }

    /**
     * A tap on one of the hub's rows (HubViewClickListener): an issue opens, a publication opens its
     * issues screen (its issue, outside the local store); the feed section opens the hub's feed, as
     * the app bar's feed button does.
     */
    public void handleViewClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof HubAdapter.Row)) {
            return;
        }
        HubAdapter.Row row = (HubAdapter.Row) tag;
        if (row.type == HubAdapter.TYPE_FEED) {
            if (feedButton != null) {
                feedButton.performClick();
            }
        } else if (row.type == HubAdapter.TYPE_PUBLICATION && filtersListener() != null) {
            // A title's header: the title's issues screen, as the local store opens a filter's details.
            com.evsanor.dravino.android.core.catalog.CatalogItem item = row.newspaper.getNewspaper();
            com.evsanor.dravino.android.core.catalog.NewspaperFilter filter =
                    new com.evsanor.dravino.android.core.catalog.NewspaperFilter(com.evsanor.dravino.android.core.catalog.NewspaperFilter.Type.All);
            filter.cids = java.util.Collections.singletonList(item.cid);
            filter.setTitle(item.getTitle());
            filtersListener().showFilterDetails(filter, view);
        } else if (row.newspaper != null) {
            com.evsanor.dravino.android.core.catalog.CatalogItem item = row.newspaper.getNewspaper();
            getPageController().openIssue(openingRouter(), item.cid, item.getDate());
        }
    }

    /** Shows or hides the hub's progress. */
    public void setLoading(boolean loading) {
        if (progressView != null) {
            progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /** An article the hub opened could not be loaded: its progress goes away. */
    public void handleLoadError(Article article) {
        Logger.log("Hub", "article " + (article == null ? null : article.getId()) + " could not be loaded");
        setLoading(false);
    }
}
