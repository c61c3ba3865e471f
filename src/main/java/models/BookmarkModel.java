package models;

import bookmarks.Bookmark;

/** What a bookmark row or card shows of one bookmark. */
public class BookmarkModel {
    public final Bookmark bookmark;

    public BookmarkModel(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    public String getTitle() {
        return bookmark.title;
    }
}
