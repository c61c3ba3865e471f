package collections;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.injection.AppContext;

import app.dispatch.ActionHandler;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.CatalogService;
import feed.CollectionList;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import app.ui.callbacks.CoreUtilsKt;

import app.callbacks4.PublicationRequests;

import devices.TitleErrorConsumer;

import errors.ErrorDetails;

import app.articles.ResultPoster;

import app.ui.callbacks.ServiceLocator;

import com.evsanor.dravino.android.core.Resource;
import services.ResourceProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;

/**
 * Holds the collection item, the title and the error as separate states, each starting as Empty.
 */
public final class CollectionViewModel extends ViewModel {

    public Collection collection;

    public final MutableLiveData<Resource<CatalogItem>> _state;

    public final CompositeDisposable disposables;

    public final MutableLiveData<Resource<ErrorDetails>> _errorState;
    public final Lazy lazyCollectionsSource$delegate;
    public String query;
    public final ResourceProvider resources;

    public final MutableLiveData<Resource<String>> _titleState;

    /** The cid of the publication whose collection is shown; it is the query the owner request sends. */
    public String cid;
    /** _state under the name the collection screen uses: the publication's catalog item as it loads. */
    public final MutableLiveData<Resource<CatalogItem>> loadingState;
    /** _titleState under its other name (see getProfileIdState). */
    public final MutableLiveData<Resource<String>> profileIdState;
    /** The third state: the publication's other collections (app.events.DispatchingCallback kind 23 fills it). */
    public final MutableLiveData<Resource<CollectionList>> collectionsState;
    /** collectionsState under the name the collections load writes it by. */
    public final MutableLiveData errorState;
    /** The lazy collections source, under the name the collection screen uses. */
    public final Lazy<CatalogService> repository;
    /** resources under the name the error handlers use. */
    public final ResourceProvider context;

    public CollectionViewModel(ResourceProvider resourceProvider) {
        super();
        this.resources = resourceProvider;
        this.disposables = new CompositeDisposable();
        this.lazyCollectionsSource$delegate = CoreUtilsKt.lazy(CollectionsSupplier.INSTANCE);
        MutableLiveData<Resource<CatalogItem>> mutableLiveData = new MutableLiveData<>();
        this._state = mutableLiveData;
        MutableLiveData<Resource<String>> mutableLiveData2 = new MutableLiveData<>();
        this._titleState = mutableLiveData2;
        MutableLiveData<Resource<ErrorDetails>> mutableLiveData3 = new MutableLiveData<>();
        this._errorState = mutableLiveData3;
        // Starting the title at Empty matters, because loadCollection only requests a title while
        // that state is still Empty.
        mutableLiveData.setValue(new Resource.Empty<>());
        mutableLiveData2.setValue(new Resource.Empty<>());
        mutableLiveData3.setValue(new Resource.Empty<>());
        this.loadingState = mutableLiveData;
        this.profileIdState = mutableLiveData2;
        this.collectionsState = (MutableLiveData) mutableLiveData3;
        this.errorState = mutableLiveData3;
        this.repository = (Lazy<CatalogService>) lazyCollectionsSource$delegate;
        this.context = resourceProvider;
    }

    /**
     * Reads the account's subscribed flag on every call; nothing is cached.
     */
    public final boolean isSubscribed() {
        return AppContext.getInstance().getUserSettings().account.subscribed;
    }

    @Override
    public void onCleared() {
        this.disposables.clear();
    }

    public final void loadCollection() {
        Service service = ServiceLocator.getService();
        // Without a service nothing is requested. Once the title state leaves Empty, repeated
        // calls do nothing.
        if (service != null && (this._titleState.getValue() instanceof Resource.Empty)) {
            ResultPoster.post(null, false, 3, this._titleState);
            String str = this.query;
            // A missing query is sent as an empty string.
            if (str == null) {
                str = "";
            }
            // Both callbacks receive this view model. The subscription is kept in disposables so
            // onCleared ends it.
            this.disposables.add(PublicationRequests.fetchPublicationOwner(service, str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionHandler(this, service), new TitleErrorConsumer(this)));
        }
    }

    /** Loads the collections of the publication of cid: its owner's profile id first (loadCollection). */
    public final void loadCollections() {
        this.query = this.cid;
        loadCollection();
    }

    /**
     * The title state holds the id of the collection owner's profile (the owner request fills it),
     * so it is also the profile id state.
     */
    public final MutableLiveData<Resource<String>> getProfileIdState() {
        return this._titleState;
    }
}
