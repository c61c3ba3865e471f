package items;

import models.BookmarkModel;

/** A bookmark shown as a row of the list mode. */
public class ListBookmarkItem {
    public final BookmarkModel model;

    public ListBookmarkItem(BookmarkModel model) {
        this.model = model;
    }
}
