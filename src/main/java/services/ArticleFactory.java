/*
 * Supplies the bookmark store through a Provider built from the library and tracker providers.
 */
package services;

import analytics.AnalyticsTracker;
import cache.BookmarkStore;
import store.LibraryStore;

import javax.inject.Provider;

/** The app component's binding of the bookmark store. */
public final class ArticleFactory {
    private ArticleFactory() {
    }

    public static Provider<BookmarkStore> createBookmarkStore(Provider<LibraryStore> library, Provider<AnalyticsTracker> tracker) {
        // Each get() makes a new store, fetching both dependencies at that moment.
        return () -> new BookmarkStore(library.get(), tracker.get());
    }
}
