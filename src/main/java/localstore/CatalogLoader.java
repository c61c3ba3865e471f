/*
 * Loads the catalog entry list off the main thread and records progress as a Resource in state.
 * loadCatalog sets state to loading and runs a BackgroundTask on the io scheduler, flat-mapped
 * through CatalogTaskMapper. Results arrive on the main thread at CatalogMapping, and errors
 * arrive at BoundCallback, while the CompositeDisposable holds the subscription. getCatalog starts
 * a load only from Idle and returns the stored state once it is neither Idle nor Loading.
 * replaceTask casts state to LibraryController where the catalog methods cast it to Resource, so
 * an instance uses state for one role only.
 */
package localstore;

import app.callback.BoundCallback;

import catalog.CatalogEntry;
import app.catalog2.CatalogTaskMapper;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import library.LibraryController;

import mapping.CatalogMapping;

import com.evsanor.dravino.android.core.Resource;

import app.ui.callbacks.ServiceLocator;

import app.tasks2.BackgroundTask;

// Mode 1 loads the catalog; any other mode holds a date format and an online cache instead.
public class CatalogLoader {

    /**
     * Holds a SimpleDateFormat outside mode 1. loadCatalog casts it to CompositeDisposable, so loading works
     * only in mode 1.
     */
    public final Object mCompositeDisposable;

    /**
     * Set when getCatalog is called during a load, and set to true from the start outside mode 1.
     */
    public boolean catalogDirty;

    /**
     * Outside mode 1 this is an empty HashSet; mode 1 leaves it null.
     */
    public Object mOnlineCache;

    // Holds the catalog state in mode 1 and the current task for replaceTask().
    public Object state;

    /** Mode 1: the title the catalog's categories are shown under (app.home.PublicationsFeed's categories section). */
    public Object groupTitle;

    public CatalogLoader(int mode) {
        // Outside mode 1, state stays null. getCatalog then reaches its last branch and returns
        // that null.
        if (mode != 1) {
            mCompositeDisposable = new SimpleDateFormat("yyyyMMdd", Locale.US);
            catalogDirty = true;
            mOnlineCache = new HashSet<>();
            return;
        }
        mCompositeDisposable = new CompositeDisposable();
        state = new Resource.Idle<>();
        groupTitle = app.injection.AppContext.get().context.getString(com.icck.Elespectador.R.string.categories);
    }

    public Service getService() {
        return ServiceLocator.getService();
    }

    public void loadCatalog(Function1<? super Resource<List<CatalogEntry>>, Unit> callback) {
        // With no current service, state is left untouched and the callback is never called.
        if (getService() == null) return;

        Resource oldState = (Resource) state;
        // The previous state is also handed to CatalogMapping, which receives it together with the
        // result.
        state = Resource.toLoading(oldState, null, false, 3, null);

        // Filled through CatalogTaskMapper and read by CatalogMapping; the same list object goes
        // to both.
        ArrayList newResult = new ArrayList<>();
        CompositeDisposable compositeDisposable = (CompositeDisposable) mCompositeDisposable;
        BackgroundTask task = new BackgroundTask(this);
        SingleFromCallable source = new SingleFromCallable<>(task);
        CatalogTaskMapper mapper = new CatalogTaskMapper(newResult, this);
        Single single = new SingleFlatMap<>(source, mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        CatalogMapping onSuccess = new CatalogMapping(newResult, this, oldState, callback);
        BoundCallback onError = new BoundCallback(this, callback);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        // Adding the observer ties the running load to the shared CompositeDisposable.
        compositeDisposable.add(observer);
    }

    public Resource<List<CatalogEntry>> getCatalog(Function1<? super Resource<List<CatalogEntry>>, Unit> callback) {
        Resource current = (Resource) state;
        Resource<List<CatalogEntry>> result = null;

        // While a load is running, no second load starts: this call only flags catalogDirty and
        // returns null.
        if (current instanceof Resource.Loading) {
            catalogDirty = true;
        } else {
            if (current instanceof Resource.Idle) {
                // From Idle, a load starts and null is returned now; the data comes later through
                // the callback.
                loadCatalog(callback);
            } else {
                result = (Resource<List<CatalogEntry>>) state;
            }
        }
        return result;
    }

    public void replaceTask(LibraryController task) {
        LibraryController stateTask = (LibraryController) state;
        // The old task is released only when it differs from the new one, so passing the same task
        // twice keeps it alive. Passing null releases the old task and clears state.
        if (stateTask != null && stateTask != task) {
            stateTask.release();
        }

        state = task;
    }
}
