/*
 * Orders ListItem.BundleGroup items by their bundle's sort order, highest first, because
 * compareValues receives the second argument before the first.
 */
package app.catalog;

import app.catalog.list.ListItem;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class BundleItemComparator<T> implements Comparator<T> {

    @Override
    public int compare(T t, T t1) {
        return ComparisonsKt.compareValues(((ListItem.BundleGroup) t1).getBundle().getSortOrder(), ((ListItem.BundleGroup) t).getBundle().getSortOrder());
    }

}
