package librarylist;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

/** One row of the library list: an issue of the user's library, under the title of its group. */
public class LibraryGroupItem {
    public final String groupTitle;
    public final Newspaper item;

    public LibraryGroupItem(String groupTitle, Newspaper item) {
        this.groupTitle = groupTitle;
        this.item = item;
    }
}
