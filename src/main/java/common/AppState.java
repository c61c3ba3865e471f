package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is active: at least one of its activities is started (in the foreground). The
 * Application registers {@link #track(Application)} once; results for screens that went away are
 * dropped while the app is not active.
 */
public final class AppState {
    private static int startedActivities;

    private AppState() {
    }

    public static synchronized boolean isActive() {
        return startedActivities > 0;
    }

    private static synchronized void onStarted() {
        startedActivities++;
    }

    private static synchronized void onStopped() {
        startedActivities = Math.max(0, startedActivities - 1);
    }

    /** Counts the application's started activities from now on. */
    public static void track(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onStopped();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
