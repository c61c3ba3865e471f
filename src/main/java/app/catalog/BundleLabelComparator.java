/*
 * Orders Bundle objects by sort order from highest to lowest, because compareValues receives the
 * second argument first.
 */
package app.catalog;

import com.evsanor.dravino.android.core.catalog.bundles.Bundle;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class BundleLabelComparator<T> implements Comparator<T> {

    @Override
    public int compare(T t, T t1) {
        return ComparisonsKt.compareValues(((Bundle) t1).getSortOrder(), ((Bundle) t).getSortOrder());
    }

}
