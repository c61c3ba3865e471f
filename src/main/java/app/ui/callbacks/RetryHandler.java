package app.ui.callbacks;

import android.content.DialogInterface;

/**
 * Retry button of the server-error dialog: it only closes the dialog, so the user can send the
 * form again.
 */
public final class RetryHandler implements DialogInterface.OnClickListener {
    public static final RetryHandler INSTANCE = new RetryHandler();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
