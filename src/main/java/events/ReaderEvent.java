package events;

import android.view.View;

/**
 * Posted by the document reader's views: {@link Kind#Title} asks the reader to show its title bar,
 * {@link Kind#PageSlider} to open the page slider under {@link #view}.
 */
public final class ReaderEvent {

    public enum Kind {
        Title, PageSlider,
        /** The reader's own toolbar actions (set page, page/text mode switch, views, radio, favorites, font size, more). */
        SetCurrentPage, PageMode, PageView, TextView, Radio, Favorites, Font, FontIncrease, FontDecrease, More
    }

    public final Kind kind;
    public final View view;

    public ReaderEvent(Kind kind, View view) {
        this.kind = kind;
        this.view = view;
    }
}
