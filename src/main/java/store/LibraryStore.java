package store;

import android.content.Context;

import analytics.AnalyticsTracker;

import java.io.File;

/** The user's library on the device (the "library" folder of the app's files), for the profile it belongs to. */
public final class LibraryStore {
    public final File directory;
    public final AnalyticsTracker tracker;
    public final ProfileStore profile;

    public LibraryStore(Context context, AnalyticsTracker tracker, ProfileStore profile) {
        this.directory = new File(context.getFilesDir(), "library");
        this.tracker = tracker;
        this.profile = profile;
    }
}
