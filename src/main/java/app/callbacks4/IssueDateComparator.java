/*
 * Orders IssueDateInfo values by date, newest first. The arguments are swapped before compareTo,
 * so a later date sorts ahead of an earlier one. The single INSTANCE is shared by all users.
 */
package app.callbacks4;

import com.evsanor.dravino.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

public final class IssueDateComparator implements Comparator {
    public static final IssueDateComparator INSTANCE = new IssueDateComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        IssueDateInfo issueDateInfo = (IssueDateInfo) obj2;
        IssueDateInfo issueDateInfo2 = (IssueDateInfo) obj;
        return issueDateInfo.date.compareTo(issueDateInfo2.date);
    }
}
