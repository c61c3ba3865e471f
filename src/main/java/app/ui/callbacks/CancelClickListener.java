/*
 * Closes an authorization dialog when one of its buttons is clicked and tells the stored presenter
 * to abandon the authorization in progress. The kind value is stored, but every value runs the
 * same two steps.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DeviceAuthPresenter presenter;

    public CancelClickListener(DeviceAuthPresenter deviceAuthPresenter, int i) {
        this.kind = i;
        this.presenter = deviceAuthPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DeviceAuthPresenter deviceAuthPresenter;
        switch (this.kind) {
            case 0:
                deviceAuthPresenter = this.presenter;
                // The dialog is cancelled first and the presenter is told second, so the dialog is
                // already going away while the presenter clears its state.
                dialogInterface.cancel();
                deviceAuthPresenter.cancelAuthorization();
                return;
            default:
                deviceAuthPresenter = this.presenter;
                dialogInterface.cancel();
                deviceAuthPresenter.cancelAuthorization();
                return;
        }
    }
}
