package progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes the dialog shown while a request runs ({@link ProgressRequests#withProgress}). style is a
 * ProgressDialog style: 0 is {@link ProgressDialog#STYLE_SPINNER} (app.dispatch.ActionHandler
 * kind 22, sharing an issue). The dialog can't be cancelled: it goes away with the request.
 */
public class ProgressDialogFactory {
    private final int style;

    public ProgressDialogFactory(int style) {
        this.style = style;
    }

    /** A new, not yet shown dialog; a null title or message is left out. */
    public ProgressDialog create(Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(style);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        return dialog;
    }
}
