// Stand-in for the Braze (Appboy) SDK, which is not served here: com.appboy.Appboy.
// Only the members the app calls. Nothing is sent to Braze: the stand-in keeps one current user
// (attributes in memory), the advertising id it was given, and a log of the session/push steps
// that were asked of it, so the app's calls have a visible effect while it runs.
// The short static names (o, G, z, H, n) are the SDK's own deferred steps that the app's merged
// callback classes (app.tasks2.BackgroundTask, app.dispatch.DispatchRunnable) run on its behalf.
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.appboy.events.IValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Appboy {
    private static Appboy instance;

    private final Context context;
    private final AppboyUser currentUser = new AppboyUser();
    private final List<String> steps = new ArrayList<>();
    private String googleAdvertisingId;
    private boolean limitAdTrackingEnabled;

    private Appboy(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy(context);
        }
        return instance;
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void setGoogleAdvertisingId(String id, boolean limitAdTrackingEnabled) {
        this.googleAdvertisingId = id;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public synchronized String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    public synchronized boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }

    /** The steps asked of the stand-in so far (session opened, push opened ...). */
    public synchronized List<String> getSteps() {
        return Collections.unmodifiableList(new ArrayList<>(steps));
    }

    private synchronized void record(String step) {
        steps.add(step);
    }

    /** Background step: answers the current user. */
    public static AppboyUser o(Appboy appboy) {
        return appboy == null ? null : appboy.currentUser;
    }

    /** Delivers the current user to the callback (onError when there is no instance). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void G(Appboy appboy, IValueCallback callback) {
        if (callback == null) {
            return;
        }
        if (appboy == null) {
            callback.onError();
        } else {
            callback.onSuccess(appboy.currentUser);
        }
    }

    /** A push notification was opened with this intent. */
    public static void z(Appboy appboy, Intent intent) {
        if (appboy != null) {
            appboy.record("push_opened:" + (intent == null ? null : intent.getAction()));
        }
    }

    /** The app (this context) asked for the SDK's data to be refreshed. */
    public static void H(Appboy appboy, Context context) {
        if (appboy != null) {
            appboy.record("refresh");
        }
    }

    /** A session was opened for this activity. */
    public static void n(Appboy appboy, Activity activity) {
        if (appboy != null) {
            appboy.record("session_opened:" + (activity == null ? null : activity.getClass().getSimpleName()));
        }
    }
}
