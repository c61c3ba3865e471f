package textfield;

import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

/** Reads the text typed into a form's text fields. */
public final class TextFieldUtils {

    /** With this flag the text is trimmed of surrounding blanks. */
    public static final int TRIM = 1;

    private TextFieldUtils() {
    }

    /**
     * The text typed into {@code layout}'s field, trimmed when {@code flags} has {@link #TRIM};
     * {@code fallback} when there is no layout or field.
     */
    @Nullable
    public static String getText(@Nullable TextInputLayout layout, @Nullable String fallback, int flags) {
        EditText editText = layout != null ? layout.getEditText() : null;
        if (editText == null || editText.getText() == null) {
            return fallback;
        }
        String text = editText.getText().toString();
        return (flags & TRIM) != 0 ? text.trim() : text;
    }
}
