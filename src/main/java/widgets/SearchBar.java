/*
 * Wraps a single-line text field whose keyboard action is search; the editor listener decides
 * whether an action is a submit and, if a listener is set, hands it the trimmed text.
 */
package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A search field: submitting it (the keyboard's search key) hands the query to its listener.
 */
public class SearchBar extends FrameLayout {

    /** Receives the submitted queries. */
    public interface Listener {
        void onSearchQuery(String query);
    }

    public final EditText input;
    public Listener listener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((view, actionId, event) -> {
            // The search action submits, and so does the enter key on release; the enter key's
            // press is not a submit.
            boolean submit = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP);
            if (submit && listener != null) {
                // Trimmed, so "  news " arrives as "news"; a blank field gives an empty query.
                listener.onSearchQuery(input.getText().toString().trim());
            }
            // A submit is consumed even when no listener is set; any other action returns false
            // and is left to the field's default handling.
            return submit;
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
