package common;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evsanor.dravino.android.core.ResultWrapper;

import app.ui.callbacks.DeviceAuthPresenter;
import navigation.Navigator;

/**
 * Buttons of the device-authorization error dialogs (DeviceAuthPresenter): "Manage devices" on the
 * device-limit error opens the devices screen with the error's details (its "devices"), and
 * "Sign in" ends the authorization attempt and opens the sign-in screen. The sign-in button shares
 * the dialog's handled flag with its other buttons, so only the first tap acts.
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final DeviceAuthPresenter presenter;
    private final Object argument;

    /** "Manage devices" with the device-limit error's details. */
    public DialogListener(DeviceAuthPresenter presenter, Bundle details) {
        this.kind = 0;
        this.presenter = presenter;
        this.argument = details;
    }

    /** "Sign in"; [handled] is the dialog's flag (Boolean) that its buttons share. */
    public DialogListener(DeviceAuthPresenter presenter, ResultWrapper handled) {
        this.kind = 1;
        this.presenter = presenter;
        this.argument = handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            Bundle details = (Bundle) argument;
            presenter.session.pushScreen(Navigator.findRouter(presenter.context), "devices.DevicesController",
                    details == null ? new Bundle() : details, -1);
            return;
        }
        ResultWrapper handled = (ResultWrapper) argument;
        if (Boolean.TRUE.equals(handled.value)) {
            return;
        }
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        presenter.cancelAuthorization();
        presenter.session.showLogin(Navigator.findRouter(presenter.context), new Bundle(), -1);
    }
}
