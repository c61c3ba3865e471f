/*
 * Completion handler for catalog work. Id 0 takes an error and clears the loading flag. Any other
 * id takes the new item list, clears the updating flag, and either restarts a pending update or
 * records and announces the finished one.
 */
package app.catalog2;

import com.evsanor.dravino.android.core.catalog.Catalog;

import java.util.Date;
import java.util.List;

import app.injection.AppContext;

import app.events.EventBus;

import vc.CatalogUpdatedEvent;

public final class CatalogUpdateConsumer implements io.reactivex.functions.Consumer {
    public final int id;
    public final Catalog catalog;

    public CatalogUpdateConsumer(Catalog catalog, int id) {
        this.id = id;
        this.catalog = catalog;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                Catalog failedCatalog = this.catalog;
                Throwable error = (Throwable) obj;
                failedCatalog.isLoading = false;
                return;
            default:
                Catalog updatedCatalog = this.catalog;
                List list = (List) obj;
                updatedCatalog.isUpdating = false;
                // Another update was requested while this one ran
                if (updatedCatalog.updatePending) {
                    // Starting the queued update returns early, so the date, language and event
                    // wait for that run.
                    updatedCatalog.update();
                    return;
                }
                updatedCatalog.pendingUpdate = null;
                // Stores the current time in milliseconds and the items language under keys ending
                // in the service id, e.g. CatalogUpdateDate_7 for service 7. apply writes
                // asynchronously.
                AppContext.get().settings().preferences.edit().putLong("CatalogUpdateDate_" + updatedCatalog.service.id, new Date().getTime()).putString("ITEMS_UPDATE_DATE_LANGUAGE_" + updatedCatalog.service.id, updatedCatalog.getItemsLanguage()).apply();
                EventBus.instance.subject.onNext(new CatalogUpdatedEvent(updatedCatalog, list));
                return;
        }
    }
}
