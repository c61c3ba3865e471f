/*
 * Keeps one Catalog per service id in a static map shared across the process, so every caller gets
 * the same instance. A repeat lookup also asks that catalog to check for updates.
 */
package app.catalog2;

import android.util.LongSparseArray;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Catalog;

public class CatalogCache {
    /**
     * Keyed by service id; this class only adds entries to it.
     */
    public static final LongSparseArray<Catalog> catalogsByService = new LongSparseArray<>();
    public static io.reactivex.disposables.CompositeDisposable lock = new io.reactivex.disposables.CompositeDisposable();

    public static Catalog getCatalog(Service service) {
        // Looks up without forcing an update check.
        return obtainCatalog(service, false);
    }

    // Returns the cached catalog for the service, creating it on first use
    public static synchronized Catalog obtainCatalog(Service service, boolean force) {
        Catalog catalog;
        synchronized (CatalogCache.class) {
            // A null service yields null and leaves the map untouched.
            if (service == null) {
                catalog = null;
            } else {
                LongSparseArray<Catalog> longSparseArray = catalogsByService;
                // A hit asks the stored catalog to check for updates, passing force on. A first
                // request builds and stores a new catalog without that check.
                if (longSparseArray.indexOfKey(service.id) >= 0) {
                    catalog = longSparseArray.get(service.id);
                    catalog.checkForUpdate(force);
                } else {
                    catalog = new Catalog(service);
                    longSparseArray.put(service.id, catalog);
                }
            }
        }
        return catalog;
    }
}
