/*
 * Holds two loading states for a catalog screen: catalogState for a single catalog looked up by
 * name, and documentState for the list of collections the screen shows. initialize runs once and
 * starts both loads, and reload starts the collection load through loadCollection, which picks the
 * source. Results reach the LiveData through observers on the main thread. Every subscription goes
 * into one CompositeDisposable, which onCleared clears.
 */
package app.catalog3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import di.Components;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import feed.CollectionList;

import filters.NewspaperFilters;

import handlers.CatalogSuccessHandler;
import handlers.CollectionsErrorHandler;

import java.util.List;

import app.dravino.rx.SwitchingFunction;

import repository.CatalogRepository;

import app.callbacks4.PublicationRequests;
import requests.ResponseMapper;

import com.evsanor.dravino.android.core.Resource;
import services.ResourceProvider;

import app.ui.callbacks.ServiceLocator;

import app.config.AppConfig;

import app.util.Strings;

import updates.ResourceUpdates;

import io.reactivex.Single;

import kotlin.Lazy;

public final class CatalogViewModel extends ViewModel {
    public String catalogName;
    /**
     * The repository is fetched through ServiceFactory only on the first getValue call, which
     * happens in initialize.
     */
    public final Lazy catalogApi$delegate = kotlin.LazyKt.lazy(ServiceFactory.INSTANCE);
    public final MutableLiveData<Resource<CatalogItem>> catalogState = new MutableLiveData<>();
    /** catalogState under the name the publications hub observes (PublicationViewModel, LiveDataObserver kind 7). */
    public final MutableLiveData<Resource<CatalogItem>> liveData = catalogState;
    public List<? extends Collection> collections;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final MutableLiveData<Resource<CollectionList>> documentState = new MutableLiveData<>();
    /** documentState under the name the catalog screen's retry button reads (app.ui.click2.ClickHandler kind 12). */
    public final MutableLiveData<Resource<CollectionList>> state = documentState;
    public final ResourceProvider resources;
    public String sectionId;

    /**
     * Both states start as Pending; reload relies on documentState still being Pending before it
     * starts a load.
     */
    public CatalogViewModel(ResourceProvider resourcesManager) {
        this.resources = resourcesManager;
        this.documentState.setValue(new Resource.Pending<>());
        this.catalogState.setValue(new Resource.Pending<>());
    }

    /**
     * A non-empty name loads that name's collections, while a null or empty name uses the
     * configured collections id. Either way the work runs on the IO scheduler and results arrive
     * on the main thread, which the observers' LiveData setValue calls need.
     */
    public final Single<CollectionList> loadCollection(Service service, String str) {
        Single<CollectionList> source;
        if (str != null && str.length() != 0) {
            source = PublicationRequests.loadCollections(service, str);
        } else {
            // Falls back to the configured collections, cached for up to an hour
            source = Components.get().collectionsRepository.load(service, getSettings().collectionsId, 3600000L, true)
                    .map(new SwitchingFunction(this)).map(ResponseMapper.INSTANCE);
        }
        return source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public final boolean isAccessAllowed() {
        return Components.get().getConfig().catalogSettings.accessAllowed;
    }

    /**
     * The guard is catalogName, so a call with a null name leaves later calls free to run the
     * whole setup again.
     */
    public final void initialize(String catalogName, List<? extends Collection> collections, String sectionId) {
        if (this.catalogName == null) {
            this.catalogName = catalogName;
            this.collections = collections;
            this.sectionId = sectionId;
            // The catalog lookup runs only when the config does not allow access and a name was
            // given. Success goes to CatalogSuccessHandler; failure goes to LoadObserver kind 1,
            // which writes an error into catalogState.
            if (!isAccessAllowed() && Strings.hasText(catalogName)) {
                NewspaperFilter filter = NewspaperFilters.create();
                filter.catalogName = this.catalogName;
                ResourceUpdates.postLoading(null, false, 3, this.catalogState);
                io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
                Single single = ((CatalogRepository) this.catalogApi$delegate.getValue()).loadCatalog(filter).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                CatalogSuccessHandler onSuccess = new CatalogSuccessHandler(this);
                LoadObserver onError = new LoadObserver(this, 1);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                single.subscribe(observer);
                // Adding the observer lets onCleared dispose a lookup that is still in flight.
                disposables.add(observer);
            }
            // When the caller supplies both a section id and collections, no request is made and
            // documentState becomes Success at once, the same value LoadObserver kind 0 stores.
            if (this.sectionId != null && this.collections != null) {
                CollectionList collectionList = new CollectionList(this.collections);
                collectionList.sectionId = this.sectionId;
                this.documentState.setValue(new Resource.Success<>(collectionList, false, 2));
            } else {
                reload();
            }
        }
    }

    /**
     * Does nothing when there is no current service or once documentState has left Pending, for
     * example after a Success. Loaded lists go to LoadObserver kind 0 and failures to
     * CollectionsErrorHandler.
     */
    public final void reload() {
        Service service = ServiceLocator.getCurrentService();
        if (service != null && this.documentState.getValue() instanceof Resource.Pending) {
            ResourceUpdates.postLoading(null, false, 3, this.documentState);
            this.disposables.add(loadCollection(service, this.catalogName).subscribe(new LoadObserver(this, 0), new CollectionsErrorHandler(this)));
        }
    }

    /** The screen's parameters: the collection it is opened on and which collections it lists. */
    public final AppConfig.CatalogSettings params() {
        return getSettings();
    }

    /**
     * Read from the global config on each call; nothing is cached here.
     */
    public final AppConfig.CatalogSettings getSettings() {
        return Components.get().getConfig().catalogSettings;
    }

    @Override
    protected void onCleared() {
        // Disposing pending loads before the view model goes away stops their callbacks from
        // writing into its LiveData afterwards.
        this.disposables.clear();
        super.onCleared();
    }
}
