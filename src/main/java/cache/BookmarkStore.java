package cache;

import analytics.AnalyticsTracker;
import store.LibraryStore;

/** Saves bookmarks into the user's library and reports them to the analytics tracker. */
public final class BookmarkStore {
    public final LibraryStore library;
    public final AnalyticsTracker tracker;

    public BookmarkStore(LibraryStore library, AnalyticsTracker tracker) {
        this.library = library;
        this.tracker = tracker;
    }
}
