package publications.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.icck.Elespectador.R;

import app.callbacks4.CallbackDispatcher;
import app.dispatch3.ObserverDispatcher;
import app.ui.click2.ClickDispatcher;
import app.ui.click2.ClickHandler;
import collections.CollectionsAdapter;
import com.evsanor.dravino.android.core.Resource;
import publication.hub.NavigationEvent;
import state.CollectionsState;

/**
 * The publications hub opened for searching: an app bar (back, title, search button) over the
 * hub's onboarding card and its loading status. The search button asks the hub's view model to
 * open the search ({@link ClickDispatcher} kind 16), which this screen answers by opening the
 * publications search over all publications; back closes the screen ({@link ClickHandler} kind 13).
 * The title shrinks as the app bar collapses ({@link HubTitleOffsetListener}).
 */
public final class HubSearchController extends HubBaseController {

    /**
     * The search's results (collections) as the screen holds them; the results list follows it
     * ({@link ObserverDispatcher} kind 6: a successful result replaces what is shown).
     */
    public static final class SearchState {
        public final MutableLiveData<Resource<CollectionsState>> results = new MutableLiveData<>();

        /** Drops the results: the list shows an empty state again. */
        public void reset() {
            results.setValue(new Resource.Success<>(new CollectionsState(0, 0)));
        }
    }

    /** The search's state; {@link CallbackDispatcher} kind 12 resets it when its Boolean signal comes. */
    public final SearchState searchState = new SearchState();

    /** The list of the results shown (hub_search_results). */
    public final CollectionsAdapter resultsView = new CollectionsAdapter();

    public HubSearchController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @Nullable Bundle savedViewState) {
        // The hub's view model (PublicationViewModel) is one of the app component's.
        this.viewModelProvider = ((app.di.AppComponentImpl) app.di.AppStartup.instance.component).viewModelFactoryProvider.get();
        View view = inflater.inflate(R.layout.viewcontroller_hub_search, parent, false);
        this.container = view.findViewById(R.id.hub_search_onboarding);
        this.loadingStatusView = view.findViewById(R.id.hub_search_loading_status);
        AppBarLayout appBar = view.findViewById(R.id.hub_search_app_bar);
        appBar.addOnOffsetChangedListener(new HubTitleOffsetListener(this, 0.0F));
        view.findViewById(R.id.hub_search_back).setOnClickListener(new ClickHandler(this));
        view.findViewById(R.id.hub_search_button).setOnClickListener(new ClickDispatcher(this));
        RecyclerView results = view.findViewById(R.id.hub_search_results);
        results.setLayoutManager(new LinearLayoutManager(view.getContext()));
        results.setAdapter(resultsView);
        initViewModel();
        return view;
    }

    /** Answers the view model's navigation requests: OpenSearch opens the publications search. */
    @Override
    public void initContent() {
        searchState.results.observe(getViewLifecycleOwner(), new ObserverDispatcher(this));
        getViewModel().navigationEvents.observe(getViewLifecycleOwner(), new Observer<NavigationEvent>() {
            @Override
            public void onChanged(NavigationEvent event) {
                if (event instanceof NavigationEvent.OpenSearch) {
                    getPageController().openSearch(getMainRouter(), null, null);
                }
            }
        });
    }
}
