package login;

import android.app.Activity;

import app.ui.callbacks.DeviceAuthPresenter;

/**
 * Device authorization and sign-in run from a screen of the app (app.navigation.AppRouter
 * .createAuthPresenter): the results are shown to the user in the presenter's dialogs over that
 * activity (no result listener), and the activity stays open when authorization fails.
 */
public class ActivityAuthPresenter extends DeviceAuthPresenter {

    public ActivityAuthPresenter(Activity activity) {
        super(activity, false, false);
    }
}
