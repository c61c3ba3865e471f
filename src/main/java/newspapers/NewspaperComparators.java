package newspapers;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.Comparator;
import java.util.Date;

/**
 * The orders a list of titles can be shown in (the app setting's SortOrder): by title, by latest
 * issue date, or in the catalog's own order. Lists sorted by date or catalog order use the title
 * order to break ties.
 */
public final class NewspaperComparators {

    private NewspaperComparators() {
    }

    /** Alphabetical by title, ignoring case; items without a title go last. */
    public static final class DefaultComparator implements Comparator<CatalogItem> {
        @Override
        public int compare(CatalogItem a, CatalogItem b) {
            String ta = a.getTitle();
            String tb = b.getTitle();
            if (ta == null || tb == null) {
                return ta == null ? (tb == null ? 0 : 1) : -1;
            }
            return ta.compareToIgnoreCase(tb);
        }
    }

    /** Latest issue first; items without an issue date go last. */
    public static final class DateComparator implements Comparator<CatalogItem> {
        @Override
        public int compare(CatalogItem a, CatalogItem b) {
            Date da = a.issueDate;
            Date db = b.issueDate;
            if (da == null || db == null) {
                return da == null ? (db == null ? 0 : 1) : -1;
            }
            return db.compareTo(da);
        }
    }

    /** The catalog's own order (CatalogItem.order, lowest first). */
    public static final class AlternateComparator implements Comparator<CatalogItem> {
        @Override
        public int compare(CatalogItem a, CatalogItem b) {
            return Integer.compare(a.order, b.order);
        }
    }
}
