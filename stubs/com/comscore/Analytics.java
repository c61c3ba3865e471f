// Stand-in for comScore's Analytics (SDK not served here). No comScore collection service can be
// reached from this build: each view event's labels are kept in memory (getViewEvents) and written
// to the Android log.
package com.comscore;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private static final List<Map<String, String>> viewEvents = new ArrayList<>();

    private Analytics() {
    }

    public static void notifyViewEvent(Map<String, String> labels) {
        synchronized (viewEvents) {
            viewEvents.add(Collections.unmodifiableMap(new LinkedHashMap<>(labels)));
        }
        Log.d("comScore", "view " + labels);
    }

    /** The labels of each view event notified so far, oldest first. */
    public static List<Map<String, String>> getViewEvents() {
        synchronized (viewEvents) {
            return Collections.unmodifiableList(new ArrayList<>(viewEvents));
        }
    }
}
