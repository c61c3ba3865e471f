package vc;

import com.evsanor.dravino.android.core.catalog.Catalog;

import java.util.List;

/**
 * Posted on the event bus when a service's catalog finished an update, with the items it now holds: an
 * update of what the app lists, so the screens that list the catalog reload (events.UpdateEvent).
 */
public final class CatalogUpdatedEvent extends events.UpdateEvent {
    public final Catalog catalog;
    public final List items;

    public CatalogUpdatedEvent(Catalog catalog, List items) {
        this.catalog = catalog;
        this.items = items;
    }
}
