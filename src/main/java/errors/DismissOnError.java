package errors;

import android.app.Dialog;
import android.util.Log;

import io.reactivex.functions.Consumer;

/** Dismisses a progress dialog when the work it covers has failed; the failure is logged. */
public final class DismissOnError implements Consumer<Throwable> {

    private static final String TAG = "DismissOnError";

    private final Dialog dialog;

    public DismissOnError(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Throwable error) {
        Log.w(TAG, "Failed", error);
        dialog.dismiss();
    }
}
