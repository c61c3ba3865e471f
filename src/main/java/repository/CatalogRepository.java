package repository;

import app.catalog2.CatalogCache;
import app.ui.callbacks.ServiceLocator;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.CatalogService;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Looks up catalog entries in the catalogs the app keeps per service (app.catalog2.CatalogCache),
 * loading a catalog first when it holds nothing yet.
 */
public class CatalogRepository {

    /**
     * The catalog entry a filter names: the first item the filter selects whose name, slug or cid
     * is the filter's catalogName (any selected item when the filter names none). Fails when there
     * is none.
     */
    public Single<CatalogItem> loadCatalog(final NewspaperFilter filter) {
        return Single.fromCallable(() -> {
            final Service service = serviceOf(filter);
            final List<CatalogItem> items = CatalogService.select(itemsOf(service), filter);
            final String name = filter == null ? null : filter.catalogName;
            for (final CatalogItem item : items) {
                if (name == null || name.equals(item.name) || name.equals(item.slug) || name.equals(item.cid)) {
                    return item;
                }
            }
            throw new NoSuchElementException("No catalog " + name);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The catalog item of {@code cid} in the catalog of the service named {@code serviceName} (the
     * current service when null); null when the catalog holds no such item.
     */
    public CatalogItem find(final String serviceName, final String cid) {
        Service service = ServiceLocator.getCurrentService();
        if (serviceName != null && service != null && !serviceName.equals(service.getName())) {
            service = null;
        }
        if (service == null || cid == null) {
            return null;
        }
        for (final CatalogItem item : CatalogCache.getCatalog(service).getItems()) {
            if (cid.equals(item.cid)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Up to {@code limit} items the filter selects whose title, name or slug contains the query
     * (case-insensitive); all selected items, up to the limit, for a blank query.
     */
    public Single<List<CatalogItem>> search(final NewspaperFilter filter, final String query, final int limit) {
        return Single.fromCallable(() -> {
            final List<CatalogItem> items = CatalogService.select(itemsOf(serviceOf(filter)), filter);
            final String needle = query == null ? "" : query.trim().toLowerCase(java.util.Locale.ROOT);
            final List<CatalogItem> found = new java.util.ArrayList<>();
            for (final CatalogItem item : items) {
                if (found.size() >= limit) {
                    break;
                }
                if (needle.isEmpty() || contains(item.getTitle(), needle) || contains(item.name, needle) || contains(item.slug, needle)) {
                    found.add(item);
                }
            }
            return found;
        }).subscribeOn(Schedulers.io());
    }

    private static boolean contains(final String text, final String needle) {
        return text != null && text.toLowerCase(java.util.Locale.ROOT).contains(needle);
    }

    private static Service serviceOf(final NewspaperFilter filter) {
        if (filter != null && filter.services != null && !filter.services.isEmpty()) {
            return filter.services.get(0);
        }
        final Service service = ServiceLocator.getCurrentService();
        if (service == null) {
            throw new IllegalStateException("No current service");
        }
        return service;
    }

    private static List<CatalogItem> itemsOf(final Service service) throws Exception {
        final com.evsanor.dravino.android.core.catalog.Catalog catalog = CatalogCache.getCatalog(service);
        if (catalog.getItems().isEmpty()) {
            catalog.load();
        }
        return catalog.getItems();
    }
}
