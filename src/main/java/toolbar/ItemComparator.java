package toolbar;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.Comparator;
import java.util.Date;

/**
 * Order of the library grid (ToolbarModel's items, app.tasks2.BackgroundTask kind 10): newest issue
 * first; issues of the same date by title. Items without a date come last.
 */
public final class ItemComparator implements Comparator<MyLibraryItem> {
    @Override
    public int compare(MyLibraryItem first, MyLibraryItem second) {
        Date a = first.issueDate;
        Date b = second.issueDate;
        if (a != null && b != null && !a.equals(b)) {
            return b.compareTo(a);
        }
        if (a == null && b != null) {
            return 1;
        }
        if (a != null && b == null) {
            return -1;
        }
        String ta = first.title != null ? first.title : "";
        String tb = second.title != null ? second.title : "";
        return ta.compareToIgnoreCase(tb);
    }
}
