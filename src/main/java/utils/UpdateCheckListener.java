/*
 * Handles a successful update-info query through the AppUpdater's manager. An update that has
 * already downloaded is installed at once. Otherwise the immediate update flow starts on the
 * updater's activity when an update is available and the immediate type is allowed, or when an
 * update started earlier is still running. The flow reports back in onActivityResult with the
 * updater's request code, 4100.
 */
package utils;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import update.AppUpdater;

/**
 * Handles the answer of an update check: a downloaded update is installed, an available one (or
 * one already started) runs the immediate update flow.
 */
public class UpdateCheckListener implements OnSuccessListener<AppUpdateInfo> {
    private final AppUpdater updater;

    public UpdateCheckListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            updater.updateManager.completeUpdate();
            return;
        }
        int availability = info.updateAvailability();
        // An update already in progress is resumed without checking whether the immediate type is
        // allowed.
        boolean start = availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                || (availability == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE));
        if (start) {
            updater.updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, updater.activity, updater.requestCode);
        }
    }
}
