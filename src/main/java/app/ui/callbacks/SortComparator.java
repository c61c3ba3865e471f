/*
 * Three shared comparators whose ordering is chosen by kind: map entries by String value ignoring
 * case, IssueDateInfo by date with newest first, and CountryInfo by count in descending order. Any
 * kind other than 0 or 1 uses the count ordering.
 */
package app.ui.callbacks;

import app.catalog2.CountryInfo;

import com.evsanor.dravino.android.core.catalog.IssueDateInfo;

import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator<Object> {

    public static final SortComparator BY_VALUE_IGNORE_CASE = new SortComparator(0);
    public static final SortComparator BY_ISSUE_DATE = new SortComparator(1);
    public static final SortComparator BY_COUNT_DESC = new SortComparator(2);

    public final int kind;

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0: {
                // Both entries must hold String values or the cast throws; "apple" sorts before
                // "Banana".
                return ((String)((Map.Entry)first).getValue()).compareToIgnoreCase((String)((Map.Entry)second).getValue());
            }
            case 1: {
                // newest date first
                return ((IssueDateInfo)second).date.compareTo(((IssueDateInfo)first).date);
            }
            default: {
                int firstCount = ((CountryInfo)first).count;
                int secondCount = ((CountryInfo)second).count;
                // An explicit comparison instead of a subtraction cannot overflow. For counts 5
                // and 3 it returns -1, so 5 comes first; equal counts return 0.
                return firstCount > secondCount ? -1 : (firstCount < secondCount ? 1 : 0);
            }
        }
    }

    /**
     * Public, so any kind value is accepted; values other than 0 and 1 act like 2.
     */
    public SortComparator(int kind) {
        this.kind = kind;
    }
}
