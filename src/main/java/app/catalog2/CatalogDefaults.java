package app.catalog2;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import filters.NewspaperFilters;

/**
 * The catalog's default filter: all titles in the catalog's own order, no limit. Each call gives a
 * new filter, since holders (PublicationData, the filter cache) narrow theirs in place.
 */
public final class CatalogDefaults {

    private CatalogDefaults() {
    }

    /** The default filter of a catalog request. */
    public static NewspaperFilter get() {
        return NewspaperFilters.createDefault();
    }

    /** The default filter that a publications section is configured with. */
    public static NewspaperFilter config() {
        return NewspaperFilters.createDefault();
    }

    /** A fresh default filter, e.g. the one a filter bar starts from and returns to on reset. */
    public static NewspaperFilter newDefaultFilter() {
        return NewspaperFilters.createDefault();
    }
}
