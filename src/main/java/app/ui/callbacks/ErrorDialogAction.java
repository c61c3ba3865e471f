package app.ui.callbacks;

import android.content.DialogInterface;

/**
 * Cancel button of the authorization error dialogs: kind 0 on the connection-failure dialog,
 * kind 1 on the server-error dialog. Both close the dialog and drop the running request.
 */
public final class ErrorDialogAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final DeviceAuthPresenter presenter;

    public ErrorDialogAction(DeviceAuthPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
            default:
                dialogInterface.cancel();
                presenter.cancelAuthorization();
                return;
        }
    }
}
