package app.content;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.functions.Function;
import newspapers.NewspaperComparators;

/**
 * Puts the titles a catalog search found in the filter's order (kind 2, app.fensator.ResultMapper
 * kind 6): by latest issue (Date), the catalog's own order (Order), else by title (Rate: no
 * rating is kept on the titles). Ties go by title.
 */
public final class FilterFactory implements Function<List<CatalogItem>, List<CatalogItem>> {
    public final NewspaperFilter filter;
    public final int kind;

    public FilterFactory(NewspaperFilter filter, int kind) {
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public List<CatalogItem> apply(List<CatalogItem> items) {
        List<CatalogItem> sorted = new ArrayList<>(items);
        Comparator<CatalogItem> byTitle = new NewspaperComparators.DefaultComparator();
        NewspaperFilter.SortType sort = filter == null ? null : filter.sortType;
        if (sort == NewspaperFilter.SortType.Date) {
            Collections.sort(sorted, new NewspaperComparators.DateComparator().thenComparing(byTitle));
        } else if (sort == NewspaperFilter.SortType.Order) {
            Collections.sort(sorted, new NewspaperComparators.AlternateComparator().thenComparing(byTitle));
        } else {
            Collections.sort(sorted, byTitle);
        }
        return sorted;
    }
}
