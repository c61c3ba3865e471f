package util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import common.DialogButton;
import common.DialogRequest;

/** Shows the dialogs that view models ask for ({@link DialogRequest}). */
public final class Dialogs {

    private Dialogs() {
    }

    /**
     * Shows {@code request} over {@code activity}: its title and message, and each button it has;
     * a button's click runs its action (if any) and closes the dialog. Nothing is shown while the
     * screen has no activity or the activity is finishing.
     */
    public static AlertDialog showDialogRequest(DialogRequest request, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(request.title)
                .setMessage(request.message);
        if (request.positiveButton != null) {
            builder.setPositiveButton(request.positiveButton.text, clickOf(request.positiveButton));
        }
        if (request.negativeButton != null) {
            builder.setNegativeButton(request.negativeButton.text, clickOf(request.negativeButton));
        }
        return builder.show();
    }

    private static DialogInterface.OnClickListener clickOf(DialogButton button) {
        return (dialog, which) -> {
            if (button.action != null) {
                button.action.run();
            }
            dialog.dismiss();
        };
    }
}
