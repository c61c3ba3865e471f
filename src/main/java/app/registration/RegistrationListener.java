package app.registration;

import android.content.DialogInterface;

import app.ui.callbacks.DeviceAuthPresenter;

/**
 * Back pressed on the device-limit dialog: the sign-in is dropped as with its cancel button.
 */
public final class RegistrationListener implements DialogInterface.OnCancelListener {
    public final DeviceAuthPresenter presenter;

    public RegistrationListener(DeviceAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        presenter.cancelAuthorization();
    }
}
