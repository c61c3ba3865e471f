package library;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

/** One row of the library list: the library item it shows. */
public final class LibraryItem {
    public final MyLibraryItem item;

    public LibraryItem(MyLibraryItem item) {
        this.item = item;
    }
}
