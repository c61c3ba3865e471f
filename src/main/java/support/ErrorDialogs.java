package support;

import android.app.AlertDialog;
import android.content.Context;

import com.icck.Elespectador.R;

/** Error alerts. */
public final class ErrorDialogs {

    private ErrorDialogs() {
    }

    /**
     * Shows an error alert with [message]; a null message shows the general "problem contacting
     * the server" text.
     */
    public static void show(String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.error_dialog_title)
                .setMessage(message != null ? message : context.getString(R.string.error_contacting_server))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
