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

    /** find(serviceName, cid) under the name ReadingPipelineFunction calls. */
    public CatalogItem findItem(final String serviceName, final String cid) {
        return find(serviceName, cid);
    }

    /** The catalog item of {@code cid} in the current service's catalog; null when there is none. */
    public CatalogItem get(final String cid) {
        return find(null, cid);
    }

    /** The catalog item of {@code cid} in the current service's catalog; null when it holds none. */
    public CatalogItem find(final String cid) {
        return find(null, cid);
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

    /**
     * The current service's catalog items of the given cids, by cid (cids the catalog lacks are
     * left out); the catalog is loaded first when it holds nothing yet.
     */
    public Single<java.util.Map<String, CatalogItem>> loadDetails(final List<?> cids) {
        return Single.fromCallable(() -> {
            final java.util.Map<String, CatalogItem> details = new java.util.HashMap<>();
            for (final CatalogItem item : itemsOf(serviceOf(null))) {
                if (item.cid != null && cids.contains(item.cid)) {
                    details.put(item.cid, item);
                }
            }
            return details;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The countries of the filter's service's catalog (each item's "country" code), with how many
     * titles each has, in the order first met (app.fensator.ResultMapper kind 5).
     */
    public List<app.catalog2.CountryInfo> getGroups(final NewspaperFilter filter) {
        final java.util.Map<String, Integer> counts = countValues(filter, "country");
        final List<app.catalog2.CountryInfo> countries = new java.util.ArrayList<>();
        for (final java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
            countries.add(new app.catalog2.CountryInfo(e.getKey(), null, e.getValue()));
        }
        return countries;
    }

    /** The languages of the filter's service's catalog (each item's language), with how many titles each has. */
    public List<app.catalog2.Language> getLanguages(final NewspaperFilter filter) {
        final java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (final CatalogItem item : itemsOrEmpty(filter)) {
            if (item.language != null && !item.language.isEmpty()) {
                counts.merge(item.language, 1, Integer::sum);
            }
        }
        final List<app.catalog2.Language> languages = new java.util.ArrayList<>();
        for (final java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
            languages.add(new app.catalog2.Language(e.getKey(), e.getValue()));
        }
        return languages;
    }

    /**
     * Entries of the filter's service's catalog, read from the items' JSON: with {@code regions}, the
     * regions ("region": {id, name, code}) of the filter's country (inside the filter's region when it
     * has one: "parentRegionId"); else with {@code editions}, the editions ("edition": {id, name});
     * else the categories ("category": {id, name}). Each entry once, in the order first met.
     */
    public List getEntries(final NewspaperFilter filter, final boolean regions, final boolean editions) {
        final java.util.LinkedHashSet<Object> entries = new java.util.LinkedHashSet<>();
        final String key = regions ? "region" : editions ? "edition" : "category";
        for (final CatalogItem item : itemsOrEmpty(filter)) {
            if (!(item instanceof CatalogItem.JsonEntry)) {
                continue;
            }
            final com.google.gson.JsonObject json = ((CatalogItem.JsonEntry) item).json;
            if (!json.has(key) || !json.get(key).isJsonObject()) {
                continue;
            }
            final com.google.gson.JsonObject entry = json.getAsJsonObject(key);
            final String id = text(entry, "id");
            final String name = text(entry, "name");
            if (regions) {
                final String country = text(json, "country");
                if (filter == null || filter.country == null || filter.country.isoCode == null
                        || !filter.country.isoCode.equalsIgnoreCase(country)) {
                    continue;
                }
                if (filter.region != null && !String.valueOf(filter.region.id).equals(text(entry, "parentRegionId"))) {
                    continue;
                }
                entries.add(new app.catalog2.RegionEntry(id, name, text(entry, "code")));
            } else {
                entries.add(new app.catalog2.CatalogCategory(id, name));
            }
        }
        return new java.util.ArrayList<>(entries);
    }

    private static java.util.Map<String, Integer> countValues(final NewspaperFilter filter, final String key) {
        final java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (final CatalogItem item : itemsOrEmpty(filter)) {
            if (item instanceof CatalogItem.JsonEntry) {
                final String value = text(((CatalogItem.JsonEntry) item).json, key);
                if (value != null && !value.isEmpty()) {
                    counts.merge(value, 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    private static List<CatalogItem> itemsOrEmpty(final NewspaperFilter filter) {
        try {
            return itemsOf(serviceOf(filter));
        } catch (Exception e) {
            return java.util.Collections.emptyList();
        }
    }

    private static String text(final com.google.gson.JsonObject json, final String key) {
        return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : null;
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
