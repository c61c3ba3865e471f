/*
 * Loads the catalog list for the current service and keeps its progress as a Resource whose state
 * decides whether a new load may start. loadCatalogs starts work only from the Idle state. It
 * switches the state to loading, runs a service task on a computation thread and flat-maps it
 * through ProfileRequestMapper. The outcome arrives on the main thread at a success and an error
 * consumer, which also receive the caller's callback. A call made while a load runs only sets
 * pendingRequest, and a call in any other state starts nothing; either way the state is returned
 * as it stands after the call.
 */
package app.content;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import app.injection.AppContext;
import app.callbacks4.ProfileRequestMapper;
import com.evsanor.dravino.android.core.Resource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import kotlin.Lazy;
import kotlin.Unit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.LazyKt;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class CatalogHolder {
    /**
     * Set when loadCatalogs is called while a load is already running.
     */
    public boolean pendingRequest;
    /**
     * Holds each load's observer, so clearing it cancels loads still in flight.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built from CatalogSource.INSTANCE, so the selector is fetched from AppContext on first
     * access, not at construction.
     */
    public final Lazy issueFilterSelector = LazyKt.lazy(CatalogSource.INSTANCE);
    /** issueFilterSelector under the name the load's search step reads (app.fensator.ResultMapper kind 6). */
    public final Lazy<com.evsanor.dravino.android.core.catalog.CatalogService> catalogLazy = (Lazy<com.evsanor.dravino.android.core.catalog.CatalogService>) issueFilterSelector;
    /**
     * The load state; it starts Idle, and only Idle lets loadCatalogs begin a load.
     */
    public Resource<List<CatalogItem>> catalogs = new Resource.Idle<>();

    public final Resource<List<CatalogItem>> loadCatalogs(Function1<? super Resource<List<CatalogItem>>, Unit> callback) {
        Resource<List<CatalogItem>> catalogs = this.catalogs;
        if (catalogs instanceof Resource.Loading) {
            // A load is already running; remember that it was requested again.
            pendingRequest = true;
        } else {
            if (catalogs instanceof Resource.Idle) {
                // With no current service the state stays Idle, so a later call can try again.
                Service service = AppContext.getInstance().getServiceManager().getCurrentService();
                if (service != null) {
                    Resource<List<CatalogItem>> previous = this.catalogs;
                    // The state becomes loading before the subscription, so a call made meanwhile
                    // goes to the pendingRequest branch instead of starting a second load.
                    this.catalogs = Resource.toLoading(previous, null, false, 3, null);
                    // The same list instance is given to both the mapper and the success consumer.
                    ArrayList list = new ArrayList<>();
                    CompositeDisposable disposables = this.disposables;
                    tasks.ServiceTask task = new tasks.ServiceTask(service, 5);
                    SingleFromCallable fromTask = new SingleFromCallable<>(task);
                    ProfileRequestMapper mapper = new ProfileRequestMapper(list, service, this);
                    Single single = new SingleFlatMap<>(fromTask, mapper).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                    // Receives the state from before loading (previous) along with the caller's
                    // callback.
                    app.mapping.CatalogsSuccessConsumer onSuccess = new app.mapping.CatalogsSuccessConsumer(list, this, previous, callback);
                    app.callback.CatalogsErrorConsumer onError = new app.callback.CatalogsErrorConsumer(this, callback);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    disposables.add(observer);
                }
            }
        }
        return this.catalogs;
    }
}
