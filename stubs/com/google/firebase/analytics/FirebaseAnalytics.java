// Stand-in for Firebase Analytics' FirebaseAnalytics (SDK not served here). No Firebase project
// can be reached from this build: events and the user id are written to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + (params == null ? "" : " " + params) + (userId == null ? "" : " user " + userId));
    }

    public void setUserId(String id) {
        userId = id;
        Log.d(TAG, "user id " + id);
    }
}
