/*
 * Handles a dialog button in one of two ways chosen by kind. Kind 0 cancels the dialog and
 * abandons the presenter's authorization. Any other kind dismisses the dialog and tells the dialog
 * presenter's listener that it was dismissed.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DeviceAuthPresenter presenter;

    public DismissClickListener(DeviceAuthPresenter deviceAuthPresenter, int i) {
        this.kind = i;
        this.presenter = deviceAuthPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                DeviceAuthPresenter deviceAuthPresenter = this.presenter;
                dialogInterface.cancel();
                deviceAuthPresenter.cancelAuthorization();
                return;
            default:
                // This branch treats the stored presenter as a tb.DialogPresenter, so the object
                // passed in must be one.
                tb.DialogPresenter dialogPresenter = (tb.DialogPresenter) this.presenter;
                // Here the dialog is dismissed rather than cancelled, so Android's cancel
                // listeners on the dialog do not fire and only onDismissed reports the close.
                dialogInterface.dismiss();
                tb.DialogPresenter.Listener listener = dialogPresenter.listener;
                if (listener != null) {
                    listener.onDismissed();
                    return;
                }
                return;
        }
    }
}
