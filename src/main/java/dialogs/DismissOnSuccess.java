package dialogs;

import android.app.Dialog;

import io.reactivex.functions.Consumer;

/** Dismisses a progress dialog once the work it covers has finished (the result itself is not used). */
public final class DismissOnSuccess implements Consumer<Object> {

    private final Dialog dialog;

    public DismissOnSuccess(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object result) {
        dialog.dismiss();
    }
}
