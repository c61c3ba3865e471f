package com.evsanor.dravino.android.core.catalog;

import app.catalog2.CatalogCache;
import app.injection.AppContext;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * Answers catalog questions for the current service (the app holds one, AppContext.getCatalogService()):
 * one item by id or cid, or the items a filter selects. Reads go through the service's Catalog (loaded
 * first when needed), off the main thread.
 */
public class CatalogService {

    /** The current service's catalog, loaded when it holds nothing yet. */
    private static Catalog currentCatalog() throws Exception {
        Service service = AppContext.get().getServiceManager().getCurrentService();
        if (service == null) {
            throw new IllegalStateException("No current service");
        }
        Catalog catalog = CatalogCache.getCatalog(service);
        if (catalog.getItems().isEmpty()) {
            catalog.load();
        }
        return catalog;
    }

    /** The item whose id (or, failing that, cid) is {@code id}; fails when the catalog lacks it. */
    public Single<CatalogItem> getItem(String id) {
        return Single.fromCallable(() -> {
            for (CatalogItem item : currentCatalog().getItems()) {
                if (id != null && (id.equals(item.id) || id.equals(item.cid))) {
                    return item;
                }
            }
            throw new NoSuchElementException("No catalog item " + id);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** The current catalog's items that {@code filter} selects, in catalog order. */
    public Single<List<CatalogItem>> loadCatalog(NewspaperFilter filter) {
        return Single.fromCallable(() -> select(currentCatalog().getItems(), filter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** Applies the filter's cid, cid list, search text and limit (each only when set). */
    public static List<CatalogItem> select(List<CatalogItem> items, NewspaperFilter filter) {
        List<CatalogItem> result = new ArrayList<>();
        String search = filter == null || filter.searchText == null ? null : filter.searchText.toLowerCase(Locale.ROOT);
        for (CatalogItem item : items) {
            if (filter != null) {
                if (filter.cid != null && !filter.cid.equals(item.cid)) {
                    continue;
                }
                if (filter.cids != null && !filter.cids.isEmpty() && !filter.cids.contains(item.cid)) {
                    continue;
                }
                if (search != null && search.length() > 0) {
                    String title = item.getTitle();
                    boolean hit = title != null && (filter.exactMatch
                            ? title.equalsIgnoreCase(filter.searchText)
                            : title.toLowerCase(Locale.ROOT).contains(search));
                    if (!hit) {
                        continue;
                    }
                }
            }
            result.add(item);
            if (filter != null && filter.limit > 0 && result.size() >= filter.limit) {
                break;
            }
        }
        return result;
    }
}
