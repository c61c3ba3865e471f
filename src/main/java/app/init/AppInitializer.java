package app.init;

import android.util.Log;

/**
 * Runs the app's start steps ({@link InitializerConfig}) once per process: app.di.AppStartup calls
 * {@link #initialize} when the shared objects are set up; a later call does nothing. A step that
 * fails is logged and the next one still runs.
 */
public final class AppInitializer {

    private static final String TAG = "AppInitializer";

    private static boolean initialized;

    private AppInitializer() {
    }

    public static void initialize(InitializerConfig config) {
        synchronized (AppInitializer.class) {
            if (initialized || config == null) {
                return;
            }
            initialized = true;
        }
        for (Runnable step : config.steps()) {
            try {
                step.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "Start step failed", e);
            }
        }
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
