package library;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.util.Comparator;
import java.util.Date;

/**
 * The order of the user's library (app.catalog2.CatalogCallable kind 3): the newest issue first;
 * undated items after the dated ones; equal dates by title.
 */
public final class NewspaperSorter implements Comparator<Newspaper> {

    @Override
    public int compare(Newspaper a, Newspaper b) {
        Date da = a.issueDate;
        Date db = b.issueDate;
        if (da != null && db != null) {
            int byDate = db.compareTo(da);
            if (byDate != 0) {
                return byDate;
            }
        } else if (da != null) {
            return -1;
        } else if (db != null) {
            return 1;
        }
        String ta = a.title != null ? a.title : "";
        String tb = b.title != null ? b.title : "";
        return ta.compareToIgnoreCase(tb);
    }
}
