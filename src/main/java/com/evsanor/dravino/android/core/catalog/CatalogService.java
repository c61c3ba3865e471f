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

    /**
     * {@code read} off the main thread. A read cancelled while it runs (its thread is interrupted) ends there: what it
     * fails with reaches nobody, not RxJava's global handler.
     */
    private static <T> Single<T> read(java.util.concurrent.Callable<T> read) {
        return Single.<T>create(emitter -> {
            try {
                emitter.onSuccess(read.call());
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** The item whose id (or, failing that, cid) is {@code id}; fails when the catalog lacks it. */
    public Single<CatalogItem> getItem(String id) {
        return read(() -> {
            for (CatalogItem item : currentCatalog().getItems()) {
                if (id != null && (id.equals(item.id) || id.equals(item.cid))) {
                    return item;
                }
            }
            throw new NoSuchElementException("No catalog item " + id);
        });
    }

    /**
     * The current service's item with cid {@code cid} among the items already loaded (no request:
     * the screens ask on the main thread); null when there is none.
     */
    /** {@link #findByCid} under the name app.dispatch.ActionCallback (kind 17) uses. */
    public CatalogItem findItem(String cid) {
        return findByCid(cid);
    }

    public CatalogItem findByCid(String cid) {
        Service service = AppContext.get().getServiceManager().getCurrentService();
        if (cid == null || service == null) {
            return null;
        }
        for (CatalogItem item : CatalogCache.getCatalog(service).getItems()) {
            if (cid.equals(item.cid)) {
                return item;
            }
        }
        return null;
    }

    /** {@link #findByCid} under the name the social screens use. */
    public CatalogItem find(String cid) {
        return findByCid(cid);
    }

    /** {@link #getItem} under the name the gift screen uses (the publication of an id). */
    public Single<CatalogItem> getPublication(String id) {
        return getItem(id);
    }

    /** The current catalog's items that {@code filter} selects, in catalog order. */
    public Single<List<CatalogItem>> loadCatalog(NewspaperFilter filter) {
        return read(() -> select(currentCatalog().getItems(), filter));
    }

    /** {@link #loadCatalog} under the name the catalog's search step uses (app.fensator.ResultMapper kind 6). */
    public Single<List<CatalogItem>> search(NewspaperFilter filter) {
        return loadCatalog(filter);
    }

    /** {@link #loadCatalog} under the name the collection screen uses (collections.CollectionViewModel's source). */
    public Single<List<CatalogItem>> loadNewspapers(NewspaperFilter filter) {
        return loadCatalog(filter);
    }

    /**
     * {@link #loadCatalog} for a caller that takes the answer as a Resource (app.catalog4.IssuesRepository, through
     * app.callbacks5.TaggedCallback kind 16): a Success with the items, or an Error with the failure's message,
     * on the main thread.
     */
    public io.reactivex.disposables.Disposable loadNewspapers(NewspaperFilter filter,
            kotlin.jvm.functions.Function1<? super com.evsanor.dravino.android.core.Resource<List<CatalogItem>>, kotlin.Unit> callback) {
        return loadCatalog(filter).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                items -> callback.invoke(new com.evsanor.dravino.android.core.Resource.Success<>(items, false)),
                error -> callback.invoke(new com.evsanor.dravino.android.core.Resource.Error<>(
                        error.getMessage() != null ? error.getMessage() : "", true, null, false)));
    }

    /**
     * Applies the filter's cid, cid list, search text, content category (a banner's), language and limit (each
     * only when set); a favourites
     * filter keeps the reader's titles (the service's "my newspapers" as the device records them).
     */
    public static List<CatalogItem> select(List<CatalogItem> items, NewspaperFilter filter) {
        java.util.Set<String> mine = null;
        if (filter != null && (filter.type == NewspaperFilter.Type.Favorites || filter.favoritesOnly)) {
            Service service = filter.getServices().isEmpty() ? AppContext.get().getServiceManager().getCurrentService() : filter.getServices().get(0);
            mine = service == null ? java.util.Collections.emptySet() : sync.NewspaperSync.INSTANCE.cids(service);
        }
        List<CatalogItem> result = new ArrayList<>();
        for (CatalogItem item : items) {
            if (filter != null && !filter.matches(item.cid, item.getTitle()) || mine != null && !mine.contains(item.cid)
                    || filter != null && filter.contentCategory != null && filter.contentCategory != item.category
                    || filter != null && filter.language != null && !filter.language.equals(item.language)) {
                continue;
            }
            result.add(item);
            if (filter != null && filter.limit > 0 && result.size() >= filter.limit) {
                break;
            }
        }
        return result;
    }
}
