/*
 * Shared click listener that cancels the dialog on any button press; it holds no state, so the
 * single instance can be reused across dialogs.
 */
package app.dravino.rx;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
	public static final CancelDialogListener instance = new CancelDialogListener();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
