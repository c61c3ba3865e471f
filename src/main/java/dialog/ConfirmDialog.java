package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.dravino.android.core.utils.Logger;
import com.icck.Elespectador.R;

import io.reactivex.functions.Consumer;

/**
 * A yes/no confirmation (the login screen asks it before it goes on with the user name typed):
 * "Confirm" runs {@link #confirmAction} with this dialog, "Cancel" or backing out runs
 * {@link #cancelAction}. Not dialogs.ConfirmDialog: that one takes a message and a Listener.
 */
public class ConfirmDialog {
    public final Context context;
    /** Run when the reader confirms; given this dialog. */
    public Consumer<Object> confirmAction;
    /** Run when the reader cancels. */
    public DialogInterface.OnCancelListener cancelAction;
    private AlertDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.confirmation)
                .setPositiveButton(R.string.btn_confirm, (d, which) -> {
                    if (confirmAction != null) {
                        try {
                            confirmAction.accept(this);
                        } catch (Exception e) {
                            Logger.error("ConfirmDialog", e);
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, (d, which) -> d.cancel())
                .setOnCancelListener(d -> {
                    if (cancelAction != null) {
                        cancelAction.onCancel(d);
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
