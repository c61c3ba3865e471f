/*
 * Runnable that calls loadLocal on the catalog when id is 0 and loadRemote for any other id.
 */
package app.catalog2;

import com.evsanor.dravino.android.core.catalog.Catalog;

public final class CatalogRefresher implements Runnable {
    public final int id;
    public final Catalog catalog;

    public CatalogRefresher(Catalog catalog, int id) {
        this.id = id;
        this.catalog = catalog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                this.catalog.loadLocal();
                return;
            default:
                this.catalog.loadRemote();
                return;
        }
    }
}
