package app.catalog;

import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo;

import app.lang.KeyValuePair;
import app.util.Comparisons;

import java.util.Comparator;

public final class NewspaperInfoComparator<T> implements Comparator<T> {

    @Override
    public int compare(T t, T t1) {
        // The arguments are swapped, so pairs sort by their value's sort order, highest first.
        return Comparisons.compareValues(((NewspaperBundleInfo) ((KeyValuePair) t1).value).sortOrder, ((NewspaperBundleInfo) ((KeyValuePair) t).value).sortOrder);
    }

}
