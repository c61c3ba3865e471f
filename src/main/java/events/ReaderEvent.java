package events;

import android.view.View;

/**
 * Posted by the document reader's views: {@link Kind#Title} asks the reader to show its title bar,
 * {@link Kind#PageSlider} to open the page slider under {@link #view}.
 */
public final class ReaderEvent {

    public enum Kind {
        Title, PageSlider
    }

    public final Kind kind;
    public final View view;

    public ReaderEvent(Kind kind, View view) {
        this.kind = kind;
        this.view = view;
    }
}
