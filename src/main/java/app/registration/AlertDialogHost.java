package app.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Shows one alert at a time over an activity (app.ui.callbacks3.DispatchRunnable kind 7 shows the
 * "sign in to read" text with it) and closes it again (app.ui.click2.ClickHandler kind 6).
 */
public class AlertDialogHost {
    public final Activity activity;
    /** The alert shown now; null when none is shown. */
    public AlertDialog dialog;

    public AlertDialogHost(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows an alert with an OK button, replacing one already shown; an empty title shows none.
     * onOk (may be null) runs when OK is pressed, after which the alert closes.
     */
    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener onOk) {
        close(true, false);
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(android.R.string.ok, (d, which) -> {
            if (onOk != null) {
                onOk.onClick(d, which);
            }
            close(true, false);
        });
        dialog = builder.show();
    }

    /** Dismisses the alert when dismiss is true; finishes the activity too when finish is true. */
    public void close(boolean dismiss, boolean finish) {
        if (dismiss && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (finish) {
            activity.finish();
        }
    }
}
