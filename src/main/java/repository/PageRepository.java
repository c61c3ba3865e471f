/*
 * Holds the reading session's bookmark cache, clock, session, feature flags and app config as
 * public final fields set once in the constructor; it has no behaviour of its own.
 */
package repository;

import app.config.AppConfig;
import cache.BookmarkCache;
import clock.ClockProvider;
import features.FeatureFlags;
import session.ReaderSession;

/** The pages of the reading session, with their bookmarks, timed by the app's clock. */
public final class PageRepository {
    public final BookmarkCache bookmarks;
    public final ClockProvider clock;
    public final ReaderSession session;
    public final FeatureFlags flags;
    public final AppConfig config;

    /**
     * Each argument is stored as given, with no null check.
     */
    public PageRepository(BookmarkCache bookmarks, ClockProvider clock, ReaderSession session, FeatureFlags flags, AppConfig config) {
        this.bookmarks = bookmarks;
        this.clock = clock;
        this.session = session;
        this.flags = flags;
        this.config = config;
    }
}
