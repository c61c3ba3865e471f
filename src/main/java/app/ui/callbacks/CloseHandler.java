package app.ui.callbacks;

import android.content.DialogInterface;

/**
 * Shared stateless button handler that closes the generic sign-in error dialog.
 */
public final class CloseHandler implements DialogInterface.OnClickListener {
    public static final CloseHandler INSTANCE = new CloseHandler();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
