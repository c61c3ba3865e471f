package messages;

import android.view.View;

/**
 * An action asked of the text view, posted on the event bus by its toolbar controls: show
 * the title, go to the current page, open the page slider (anchored at the tapped view).
 */
public final class TextViewAction {
    public enum Type { Title, SetCurrentPage, PageSlider }

    public final Type type;
    /** The view the action was started from (the slider opens next to it); null when none. */
    public final View view;

    public TextViewAction(Type type) {
        this(type, null);
    }

    public TextViewAction(Type type, View view) {
        this.type = type;
        this.view = view;
    }
}
