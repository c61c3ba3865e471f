package app.listeners;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A splash that also hosts the start's prompts: while the app starts it shows loading, and when
 * the start needs the user to sign in it shows the sign-in (authorization) buttons. The host
 * activity's launch state drives it.
 */
public abstract class DialogHostController extends BaseSplashController {

    public DialogHostController() {
        super();
    }

    public DialogHostController(@Nullable Bundle args) {
        super(args);
    }

    /** The start is loading: show the progress. */
    public void showLoading() {
        showProgress();
    }

    /** The start needs the user to sign in: show the buttons. */
    public void showAuthorization() {
        hideProgress();
    }

    /** A string of the app's resources; needs the controller to be attached to an activity. */
    public String getString(int resId) {
        return getResources().getString(resId);
    }
}
