package itemdata;

import bookitems.BookLibraryItem;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

/** Works out the extra data a library item carries in MyLibraryItem.data: a book item's book. */
public final class ItemDataResolver {

    private ItemDataResolver() {
    }

    /** The item's data: the book for a book item, else what the item already holds. */
    public static Object resolve(MyLibraryItem item) {
        if (item instanceof BookLibraryItem) {
            return ((BookLibraryItem) item).book;
        }
        return item.data;
    }
}
