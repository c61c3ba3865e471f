// Stand-in for comScore's Analytics (SDK not served here). No comScore collection service can be
// reached from this build: each view event's labels are written to the Android log.
package com.comscore;

import android.util.Log;

import java.util.Map;

public final class Analytics {
    private Analytics() {
    }

    public static void notifyViewEvent(Map<String, String> labels) {
        Log.d("comScore", "view " + labels);
    }
}
