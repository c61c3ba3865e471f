package dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Shows one input dialog at a time for a screen: {@link #ask} opens a text input dialog for a request
 * and keeps it in {@link #dialog}; the listener (app.listeners.MultiCallback) closes it and answers
 * the request.
 */
public final class DialogController {
    public Dialog dialog;

    public void ask(Context context, InputRequest request, TextInputDialog.Listener listener) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = TextInputDialog.show(context, request.title, request.initialText, listener);
    }
}
