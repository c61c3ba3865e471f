// Stand-in for Google Analytics for Android (com.google.android.gms:play-services-analytics), which is
// not served here: com.google.android.gms.analytics.GoogleAnalytics. Only what the app calls
// (app.analytics.ScreenTracker, app.analytics.AppAnalytics): one instance per app, and a tracker per
// tracking id. Nothing is sent to Google: the trackers keep the hits in memory until they are
// dispatched, which writes them to the Android log.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Map<String, Tracker> trackers = new HashMap<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The tracker for this tracking id (the same one for every call with that id). */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    /** Dispatches the hits each tracker holds (to the log here). */
    public synchronized void dispatchLocalHits() {
        for (Tracker tracker : trackers.values()) {
            tracker.dispatch();
        }
    }
}
