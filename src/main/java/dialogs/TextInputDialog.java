package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/** A dialog with one text field; OK hands the text to its listener, Cancel closes it. */
public final class TextInputDialog {

    /** Gets the text entered when OK is tapped. */
    public interface Listener {
        void onDialogResult(String value);
    }

    private TextInputDialog() {
    }

    public static Dialog show(Context context, String title, String text, Listener listener) {
        EditText input = new EditText(context);
        input.setSingleLine(true);
        if (text != null) {
            input.setText(text);
            input.setSelection(text.length());
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onDialogResult(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .show();
    }
}
