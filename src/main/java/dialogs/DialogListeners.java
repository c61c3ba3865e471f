package dialogs;

import android.content.DialogInterface;

/** Shared dialog button listeners. */
public final class DialogListeners {

    /** Closes the dialog (the "dismiss" button of message dialogs). */
    public static final DialogInterface.OnClickListener DISMISS = (dialog, which) -> dialog.dismiss();

    private DialogListeners() {
    }
}
