/*
 * Shows a named set of published collections for the current service. onCreateView builds a list
 * over a loading status view, starts observing state and calls load only when state has no value
 * yet, so a view rebuilt after onDestroyView reuses what was already loaded. load sets Loading,
 * fetches on the io scheduler, turns the list into a CollectionsState and sets Success or an error
 * resource on the main thread. The observer is attached for each view and detached in
 * onDestroyView, while the running requests belong to the controller and are cleared in onDestroy.
 */
package collections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.view.LoadingStatusView;

import app.article.view.BaseController;
import app.callbacks4.PublicationRequests;
import app.dispatch3.ObserverDispatcher;
import app.injection.AppContext;
import app.ui.rss.CollectionFragment;
import errors.ErrorResources;
import feed.CollectionList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import state.CollectionsState;

/**
 * The collections published under a name (arg {@link #ARG_NAME}, e.g. "latest-news") of the
 * current service, one row each (CollectionsAdapter). The list and the loading status follow
 * {@link #state} (ObserverDispatcher kind 4); a picked collection opens in a
 * {@link CollectionFragment} (CollectionsAdapterListener).
 */
public class CollectionsFragment extends BaseController {
    public static final String ARG_NAME = "COLLECTIONS_NAME";

    public RecyclerView recyclerView;
    public LoadingStatusView loadingStatusView;
    /** The collections as they load. */
    public final MutableLiveData<Resource<CollectionsState>> state = new MutableLiveData<>();

    /**
     * Holds the running load requests; it is cleared in onDestroy, not when the view goes, so a
     * load keeps running while the view is rebuilt.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One observer instance for the controller's whole life, so the same object that is added in
     * onCreateView can be removed in onDestroyView.
     */
    private final ObserverDispatcher observer = new ObserverDispatcher(this);

    public CollectionsFragment() {
        super();
    }

    public CollectionsFragment(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        FrameLayout root = new FrameLayout(container.getContext());
        recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingStatusView = new LoadingStatusView(container.getContext());
        root.addView(loadingStatusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // observeForever has no lifecycle owner, which is why onDestroyView must remove the
        // observer itself.
        state.observeForever(observer);
        if (state.getValue() == null) {
            load();
        }
        return root;
    }

    /** Loads the collections again; the loading state is posted first. */
    public void load() {
        Service service = AppContext.getInstance().getServiceManager().getCurrentService();
        String name = getArgs().getString(ARG_NAME);
        // setValue, not postValue: load has to be called on the main thread, and the observer sees
        // Loading before the request is started.
        state.setValue(new Resource.Loading<>());
        disposables.add(PublicationRequests.loadCollections(service, name)
                .map(CollectionsFragment::toState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> state.setValue(new Resource.Success<>(loaded)),
                        error -> state.setValue(ErrorResources.toError(error, getResources()))));
    }

    private static CollectionsState toState(CollectionList collections) {
        // sectionId and profileId are carried over from the loaded list; CollectionsAdapter reads
        // profileId when a row is tapped and passes an empty string when it is null.
        CollectionsState result = new CollectionsState(collections.size(), 1);
        result.addAll(collections);
        result.sectionId = collections.sectionId;
        result.profileId = collections.profileId;
        return result;
    }

    /** Opens [collection] of the profile [profileId] on this screen's router. */
    public void openCollection(Collection collection, String profileId) {
        Bundle args = new Bundle();
        args.putParcelable("COLLECTION", collection);
        args.putString("COLLECTION_PROFILE_ID", profileId);
        getRouter().pushController(RouterTransaction.with(new CollectionFragment(args)));
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        state.removeObserver(observer);
        super.onDestroyView(view);
    }

    @Override
    protected void onDestroy() {
        // Cancels a load still in flight, so its callbacks can't set state after the controller is
        // gone.
        disposables.clear();
        super.onDestroy();
    }
}
