// Stand-in for Google Analytics for Android, which is not served here:
// com.google.android.gms.analytics.Tracker. Only what the app calls (app.analytics.ScreenTracker).
// Nothing is sent to Google: each hit sent while the tracker is enabled is kept in memory
// (getSentHits) with the tracker's own parameters (such as the screen name "&cd") merged in, and
// written to the Android log when it is dispatched (GoogleAnalytics.dispatchLocalHits).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final String trackingId;
    /** Hits are recorded only while this is true. */
    public boolean enabled;

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    /** The hits not dispatched yet. */
    private final List<Map<String, String>> pendingHits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** A parameter sent with every later hit ("&cd" = screen name ...). */
    public synchronized void set(String key, String value) {
        params.put(key, value);
    }

    public synchronized void send(Map<String, String> hit) {
        if (!enabled) {
            return;
        }
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        sent.put("&tid", trackingId);
        sentHits.add(Collections.unmodifiableMap(sent));
        pendingHits.add(sentHits.get(sentHits.size() - 1));
    }

    synchronized void dispatch() {
        for (Map<String, String> hit : pendingHits) {
            Log.d("AnalyticsStandIn", "hit " + hit);
        }
        pendingHits.clear();
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sentHits));
    }
}
