package common;

import android.app.Activity;

import com.evsanor.dravino.android.core.ReadingPrefs;

/**
 * Asks the user to update the app through the store's in-app update flow, at most once per
 * {@link #askInterval} (the last ask is kept in the preferences as "update_version_last_time_ask").
 * app.dispatch.CallbackAdapter kind 14 gets the store's update info and starts the immediate flow
 * (type 1) for an update of high priority, else the flexible one (type 0), and records which in
 * {@link #updateType}.
 */
public class UpgradeManager {

    /** The default time between two asks: one day. */
    public static final long DEFAULT_ASK_INTERVAL = 24L * 60 * 60 * 1000;

    public final Activity activity;
    public final ReadingPrefs preferences;
    public final l8.b_2 updateManager;
    /** The request code the update flow reports back with in onActivityResult. */
    public final int requestCode;
    public final long askInterval;
    /** The least staleness the immediate flow needs when the update's priority is not high. */
    public final int minPriority;
    /** The flow last started: 1 immediate, 0 flexible, -1 none yet. */
    public int updateType = -1;

    public UpgradeManager(Activity activity, ReadingPrefs preferences, l8.b_2 updateManager, int requestCode,
                          long askInterval, int minPriority) {
        this.activity = activity;
        this.preferences = preferences;
        this.updateManager = updateManager;
        this.requestCode = requestCode;
        this.askInterval = askInterval;
        this.minPriority = minPriority;
    }
}
