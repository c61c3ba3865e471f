/*
 * Orders Pair elements by the sortOrder of the NewspaperBundleInfo held as each pair's second
 * value, highest first, because the arguments reach compareValues swapped.
 */
package app.catalog;

import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class NewspaperInfoComparator<T> implements Comparator<T> {

    @Override
    public int compare(T t, T t1) {
        return ComparisonsKt.compareValues(((NewspaperBundleInfo) ((Pair) t1).getSecond()).sortOrder, ((NewspaperBundleInfo) ((Pair) t).getSecond()).sortOrder);
    }

}
