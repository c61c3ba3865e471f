/*
 * A shared click listener that cancels its dialog, which also runs that dialog's cancel listener.
 */
package app.documentreader;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface di, int i) {
        di.cancel();
    }
}
