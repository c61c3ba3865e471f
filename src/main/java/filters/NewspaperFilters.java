package filters;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;
import catalog.CatalogEntry;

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

    /** A new filter over all titles of these services. */
    public static NewspaperFilter create(List<Service> services) {
        NewspaperFilter filter = create();
        filter.services = services == null ? Collections.<Service>emptyList() : new ArrayList<>(services);
        return filter;
    }

    /**
     * Kotlin defaults form of the default filter with its services and sort: bit 0 of {@code mask}
     * leaves the services to the current service, bit 1 the sort to the catalog's own order.
     */
    public static NewspaperFilter createDefault(List<Service> services, NewspaperFilter.SortType sortType, int mask) {
        NewspaperFilter filter = createDefault();
        if ((mask & 1) == 0 && services != null) {
            filter.services = new ArrayList<>(services);
        } else {
            Service current = ServiceLocator.getService();
            if (current != null) {
                filter.setService(current);
            }
        }
        if ((mask & 2) == 0 && sortType != null) {
            filter.sortType = sortType;
        }
        return filter;
    }

    /** All titles of every service the app knows. */
    public static NewspaperFilter createAll() {
        return create(AppContext.get().getServiceManager().getServices());
    }

    /** The titles the user follows (favorites) in these services. */
    public static NewspaperFilter byServices(List<Service> services) {
        NewspaperFilter filter = create(services);
        filter.type = NewspaperFilter.Type.Favorites;
        filter.favoritesOnly = true;
        return filter;
    }

    /**
     * The catalog's categories as groups, ordered for the sort: Rate puts the categories holding most
     * titles first; Order and Date keep the catalog's order (a category has no date of its own).
     * Categories without an id are left out (no filter can name them).
     */
    public static List<CatalogGroup> byCategories(List<?> categories, NewspaperFilter.SortType sortType) {
        List<CatalogGroup> groups = new ArrayList<>();
        if (categories != null) {
            for (Object category : categories) {
                if (category instanceof CatalogEntry && ((CatalogEntry) category).id != null) {
                    groups.add(new CatalogGroup((CatalogEntry) category));
                }
            }
        }
        if (sortType == NewspaperFilter.SortType.Rate) {
            Collections.sort(groups, (a, b) -> Integer.compare(b.entry.count, a.entry.count));
        }
        return groups;
    }

    /** The titles of one category, titled with its name, sorted as asked. */
    public static NewspaperFilter byCategory(CatalogGroup group, NewspaperFilter.SortType sortType) {
        NewspaperFilter filter = createDefault(null, sortType, 1);
        filter.category = group.entry.id;
        filter.setId("category." + group.entry.id);
        filter.setTitle(group.entry.name == null ? "" : group.entry.name);
        return filter;
    }

    /** The magazines of the current service, sorted as asked (the catalog's top ones first when by rate). */
    public static NewspaperFilter topMagazines(NewspaperFilter.SortType sortType) {
        NewspaperFilter filter = createDefault(null, sortType, 1);
        filter.contentCategory = CatalogItem.ContentCategory.Magazine;
        return filter;
    }

    /** The newspapers of the current service, sorted as asked (the catalog's top ones first when by rate). */
    public static NewspaperFilter topNewspapers(NewspaperFilter.SortType sortType) {
        NewspaperFilter filter = createDefault(null, sortType, 1);
        filter.contentCategory = CatalogItem.ContentCategory.Newspaper;
        filter.newspapersOnly = true;
        return filter;
    }
}
