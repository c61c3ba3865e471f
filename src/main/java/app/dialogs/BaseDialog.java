package app.dialogs;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog whose content is built from data that may change while it shows: refresh() builds the content
 * again from the current data.
 */
public abstract class BaseDialog extends AppCompatDialog {

    protected BaseDialog(Context context) {
        super(context);
    }

    /** The dialog's content for the current data. */
    protected abstract View createContent();

    public void refresh() {
        setContentView(createContent());
    }

    /** Hides the soft keyboard if a view of this dialog has it open. */
    public void hideSoftKeyboard() {
        android.view.Window window = getWindow();
        View focused = window == null ? null : window.getCurrentFocus();
        if (focused != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }
}
