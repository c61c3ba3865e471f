package cache;

import store.LibraryStore;

/** The bookmarks of the user's library, kept with it. */
public final class BookmarkCache {
    public final LibraryStore library;

    public BookmarkCache(LibraryStore library) {
        this.library = library;
    }
}
