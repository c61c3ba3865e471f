package common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.icck.Elespectador.R;

/**
 * The "no connection" dialog of the authorization flow: a retry button that runs
 * onPositiveClickedHandler2 and a cancel button (or back) that runs onNegativeClickedHandler.
 * Only the first of them takes effect.
 */
public class AuthDialogBuilder {

    public final Context context;
    public Runnable onPositiveClickedHandler2;
    public Runnable onNegativeClickedHandler;
    /** Title of the dialog (the app's name); none when null. */
    public String product2;

    private boolean handled;

    public AuthDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog show() {
        handled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (product2 != null) builder.setTitle(product2);
        builder.setMessage(R.string.error_connection);
        builder.setPositiveButton(R.string.btn_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                run(onPositiveClickedHandler2);
            }
        });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                run(onNegativeClickedHandler);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                run(onNegativeClickedHandler);
            }
        });
        return builder.show();
    }

    private void run(Runnable handler) {
        if (handled) return;
        handled = true;
        if (handler != null) handler.run();
    }
}
