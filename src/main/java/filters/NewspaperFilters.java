package filters;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

/**
 * Factories for the catalog filters that the app builds in code rather than from a filter bar.
 */
public final class NewspaperFilters {

    private NewspaperFilters() {
    }

    /** A new filter over all titles, with nothing selected; callers narrow it (service, catalog, columns). */
    public static NewspaperFilter create() {
        return new NewspaperFilter(NewspaperFilter.Type.All);
    }

    /**
     * The default filter for a lookup of titles: all titles in the catalog's own order, with no
     * limit, so a cid lookup finds the title wherever it is listed.
     */
    public static NewspaperFilter createDefault() {
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Type.All);
        filter.sortType = NewspaperFilter.SortType.Order;
        filter.limit = 0;
        return filter;
    }
}
