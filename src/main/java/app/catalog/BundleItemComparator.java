package app.catalog;

import app.bundles.BundleItems;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class BundleItemComparator<T> implements Comparator<T> {

    @Override
    public int compare(T t, T t1) {
        // The arguments are swapped, so entries sort by descending bundle sort order.
        return ComparisonsKt.compareValues(((BundleItems.Entry) t1).getBundle().getSortOrder(), ((BundleItems.Entry) t).getBundle().getSortOrder());
    }

}
