package items;

import models.BookmarkModel;

/** A bookmark shown as a card of the grid mode. */
public class GridBookmarkItem {
    public final BookmarkModel model;

    public GridBookmarkItem(BookmarkModel model) {
        this.model = model;
    }
}
