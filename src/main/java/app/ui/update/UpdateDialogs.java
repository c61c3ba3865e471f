package app.ui.update;

import android.content.DialogInterface;

/** Buttons shared by the subscription-update dialogs (the payment details prompt of ResultDispatcher). */
public final class UpdateDialogs {

    /** A button that just closes its dialog ("Dismiss"). */
    public static final DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();

    private UpdateDialogs() {
    }
}
