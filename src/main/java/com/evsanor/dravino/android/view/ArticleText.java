package com.evsanor.dravino.android.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The selectable text of an article. A dialog opened for the selected text (ReloadOnDismissListener
 * with an ArticleText) ends the selection when it is dismissed.
 */
public class ArticleText extends AppCompatTextView {

    /** What the article text tells its owner (app.callbacks3.DispatchingCallback is one). */
    public interface Listener {
    }

    public ArticleText(Context context) {
        super(context);
    }

    public ArticleText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The dialog opened for the selection was closed: the selection is cleared. */
    public void onDialogDismissed() {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Selection.removeSelection((Spannable) text);
        }
    }
}
