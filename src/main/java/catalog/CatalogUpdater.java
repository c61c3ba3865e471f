package catalog;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Catalog;

import app.catalog2.CatalogCache;

/** Starts an update of a service's catalog (the cached Catalog of that service). */
public final class CatalogUpdater {

    private CatalogUpdater() {
    }

    /**
     * Updates the catalog of {@code service}: always when {@code force} is set, otherwise only when the
     * stored one is old or in another language. A null service updates nothing.
     */
    public static void update(Service service, boolean force) {
        Catalog catalog = CatalogCache.getCatalog(service);
        if (catalog != null) {
            catalog.checkForUpdate(force);
        }
    }
}
