package update;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Keeps the app up to date through the store's in-app update flow for one activity: it listens to
 * the install state from creation on (the activity unregisters it when destroyed) and installs a
 * downloaded update at once.
 */
public class AppUpdater implements InstallStateUpdatedListener {
    /** The request code the update flow reports back with in onActivityResult. */
    public final int requestCode = 4100;
    public final Activity activity;
    public final AppUpdateManager updateManager;

    public AppUpdater(Activity activity) {
        this.activity = activity;
        this.updateManager = AppUpdateManagerFactory.create(activity);
        updateManager.registerListener(this);
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            updateManager.completeUpdate();
        }
    }
}
