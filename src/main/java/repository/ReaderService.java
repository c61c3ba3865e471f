package repository;

import app.config.RemoteConfig;
import cache.BookmarkStore;
import clock.Tracker;
import settings.Session;
import settings.SettingsProvider;

/** The app component's reader service: bookmarks, reading time, remote and user settings of the session. */
public final class ReaderService {
    public final BookmarkStore bookmarks;
    public final Tracker tracker;
    public final RemoteConfig remoteConfig;
    public final SettingsProvider settings;
    public final Session session;

    public ReaderService(BookmarkStore bookmarks, Tracker tracker, RemoteConfig remoteConfig, SettingsProvider settings, Session session) {
        this.bookmarks = bookmarks;
        this.tracker = tracker;
        this.remoteConfig = remoteConfig;
        this.settings = settings;
        this.session = session;
    }
}
