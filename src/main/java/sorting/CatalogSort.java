package sorting;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.Date;

import kotlin.jvm.functions.Function1;

/**
 * The keys a list of titles is sorted by (kotlin compareBy selectors, as the home feed's
 * publications row sorts them: by title, then by latest issue date).
 */
public final class CatalogSort {

    private CatalogSort() {
    }

    /** The title, ignoring case (null for an item without one: compareBy puts nulls first). */
    public static final class NameKey implements Function1<CatalogItem, Comparable<?>> {
        @Override
        public Comparable<?> invoke(CatalogItem item) {
            String title = item.getTitle();
            return title == null ? null : title.toLowerCase();
        }
    }

    /** The latest issue's date. */
    public static final class DateKey implements Function1<CatalogItem, Comparable<?>> {
        @Override
        public Comparable<?> invoke(CatalogItem item) {
            Date date = item.issueDate;
            return date;
        }
    }
}
