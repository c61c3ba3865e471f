package messages;

import bookmarks.Bookmark;

/** Posted on the event bus when a bookmark (or the collections it belongs to) changed. */
public class BookmarkChangedEvent {
    public final Bookmark bookmark;

    public BookmarkChangedEvent(Bookmark bookmark) {
        this.bookmark = bookmark;
    }
}
