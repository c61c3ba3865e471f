package com.evsanor.dravino.android.core.catalog;

import com.evsanor.dravino.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.catalog2.CatalogCache;
import app.injection.AppContext;
import io.reactivex.SingleEmitter;

/**
 * The catalog's titles selected by a NewspaperFilter, read at once (callers run off the main
 * thread; the app holds one, AppContext.getNewspaperProvider()). The titles come from the catalog
 * of each service the filter names, or of the current service when it names none; a catalog that
 * holds nothing yet is loaded first. The selection rules are the catalog's (CatalogService.select).
 */
public class NewspaperProvider {

    /**
     * The selected titles, in catalog order, service after service. {@code emitter}: the
     * subscription the lookup runs for (null: none); once it is disposed the lookup stops and
     * returns what it found so far.
     */
    public List<CatalogItem> filter(NewspaperFilter filter, SingleEmitter<?> emitter) throws Exception {
        List<Service> services = filter == null ? null : filter.getServices();
        if (services == null || services.isEmpty()) {
            Service current = AppContext.get().getServiceManager().getCurrentService();
            services = new ArrayList<>();
            if (current != null) {
                services.add(current);
            }
        }
        List<CatalogItem> result = new ArrayList<>();
        for (Service service : services) {
            if (emitter != null && emitter.isDisposed()) {
                break;
            }
            Catalog catalog = CatalogCache.getCatalog(service);
            if (catalog.getItems().isEmpty()) {
                catalog.load();
            }
            result.addAll(CatalogService.select(catalog.getItems(), filter));
            if (filter != null && filter.limit > 0 && result.size() >= filter.limit) {
                return new ArrayList<>(result.subList(0, filter.limit));
            }
        }
        return result;
    }
}
