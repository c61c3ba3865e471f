package refresh;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.catalog.Catalog;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.List;

import app.callbacks3.DispatchingCallback;
import downloaded.DownloadedViewModel;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

/**
 * Refreshes one service's {@link Catalog} for a screen and exposes the outcome as LiveData:
 * {@link #loading} is true while the catalog loads (local copy, then the server), and
 * {@link #items} receives the catalog's items once the load has ended.
 * <p>
 * Not the same class as app.catalog2.CatalogRefresher (the Runnable steps of Catalog's own start).
 * The steps: {@link #refresh()} runs {@link Catalog#load()} in the background and hands a
 * (catalog, still empty) pair to app.callbacks3.DispatchingCallback kind 3, which clears
 * {@link #loading} and reads the items (app.catalog2.CatalogCallable), copies them
 * (app.workers.DispatchFunction) and posts them through {@link CatalogRefreshCallbacks} kind 1.
 */
public final class CatalogRefresher {

    public final Catalog catalog;

    /** True while a refresh runs (no value before the first refresh); set from any thread. */
    public final DownloadedViewModel.LiveValue<Boolean> loading = new DownloadedViewModel.LiveValue<>();

    /** The catalog's items after the last refresh. */
    public final MutableLiveData<List<CatalogItem>> items = new MutableLiveData<>();

    private Disposable running;

    public CatalogRefresher(Catalog catalog) {
        this.catalog = catalog;
    }

    /** Starts a refresh (a running one is replaced); returns it so the caller can dispose of it. */
    public Disposable refresh() {
        if (running != null) {
            running.dispose();
        }
        loading.post(Boolean.TRUE);
        // A refresh disposed while it loads (its thread interrupted) ends there: what it fails with
        // reaches nobody, not RxJava's global handler.
        running = Single.<Pair<Catalog, Boolean>>create(emitter -> {
                    try {
                        emitter.onSuccess(new Pair<>(catalog, catalog.load()));
                    } catch (Exception e) {
                        emitter.tryOnError(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchingCallback(this), new CatalogRefreshCallbacks(this, 0));
        return running;
    }
}
