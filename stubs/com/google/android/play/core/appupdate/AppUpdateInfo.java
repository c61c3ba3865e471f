// Stand-in for Google Play Core (in-app updates), which is not served here. Only the members the app calls.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;

    public AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** Without the Play Store no update type can be started. */
    public boolean isUpdateTypeAllowed(int type) {
        return false;
    }
}
