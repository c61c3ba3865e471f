/*
 * Closes the dialog on any button click and does nothing else.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds no state, so this one shared instance can serve every dialog.
     */
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
