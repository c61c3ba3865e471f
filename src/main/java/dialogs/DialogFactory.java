package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Makes the app's dialogs in the given context. */
public final class DialogFactory {
    public final Context context;

    public DialogFactory(Context context) {
        this.context = context;
    }

    public AlertDialog.Builder builder() {
        return new AlertDialog.Builder(context);
    }

    /** A cancelable progress dialog with message over activity; cancelling it tells onCancel. */
    public Dialog createProgressDialog(Activity activity, CharSequence message, DialogInterface.OnCancelListener onCancel) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(onCancel);
        return dialog;
    }

    /** An error dialog: {@code title}, {@code message} and an OK button, over {@code activity} (else this factory's context). */
    public AlertDialog createErrorDialog(Activity activity, String title, String message) {
        return new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /** An information dialog in the dialog theme {@code themeResId}: {@code title}, {@code message} and an OK button. */
    public AlertDialog createAlert(Context context, int themeResId, String title, String message) {
        return new AlertDialog.Builder(context, themeResId)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /** Shows a progress dialog (title, message) in {@code context} and returns it; cancelling it tells onCancel (may be null). */
    public Dialog showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate,
                               boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(onCancel);
        dialog.show();
        return dialog;
    }
}

