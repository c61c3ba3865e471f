package filters;

import java.util.ArrayList;
import java.util.List;

import bookmarks.Bookmark;

/** The bookmarks that a bookmark list shows, newest first. */
public class BookmarksFilter {
    public final List<Bookmark> bookmarks = new ArrayList<>();

    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }
}
