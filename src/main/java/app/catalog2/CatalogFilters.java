package app.catalog2;

import app.ui.callbacks.ServiceLocator;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import comparison.ChainedComparator;
import newspapers.NewspaperComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Builds the catalog's filters and applies a filter's sort type and size limit to loaded titles. */
public final class CatalogFilters {

    private CatalogFilters() {
    }

    /** A filter over the whole catalog of the current service. */
    public static NewspaperFilter create() {
        return create(ServiceLocator.currentService(), null);
    }

    /** A filter over the catalog of {@code service} (none: every service), with the filter bar's selection. */
    public static NewspaperFilter create(Service service, NewspaperFilter.Selection selection) {
        NewspaperFilter filter = new NewspaperFilter();
        filter.setService(service);
        filter.selection = selection;
        return filter;
    }

    /** Kotlin defaults form: bit 0 of {@code mask} takes the current service, bit 1 no selection. */
    public static NewspaperFilter create(Service service, NewspaperFilter.Selection selection, int mask) {
        return create((mask & 1) != 0 ? ServiceLocator.currentService() : service,
                (mask & 2) != 0 ? null : selection);
    }

    /**
     * The titles in the filter's order, at most {@code maxCount} of them (0: all). Date and catalog
     * order fall back to the title for titles they find equal; Rate keeps the server's order, which
     * is already by rating.
     */
    public static List<CatalogItem> filter(List<? extends CatalogItem> items, NewspaperFilter.SortType sortType,
            int maxCount) {
        if (items == null) {
            return Collections.emptyList();
        }
        List<CatalogItem> result = new ArrayList<>(items);
        Comparator<CatalogItem> order = null;
        if (sortType == NewspaperFilter.SortType.Date) {
            order = new ChainedComparator<>(new NewspaperComparators.DateComparator(),
                    new NewspaperComparators.DefaultComparator());
        } else if (sortType == NewspaperFilter.SortType.Order) {
            order = new ChainedComparator<>(new NewspaperComparators.AlternateComparator(),
                    new NewspaperComparators.DefaultComparator());
        }
        if (order != null) {
            Collections.sort(result, order);
        }
        if (maxCount > 0 && result.size() > maxCount) {
            result = new ArrayList<>(result.subList(0, maxCount));
        }
        return result;
    }
}
