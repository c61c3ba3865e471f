package app.scroll;

import android.view.View;

import java.util.List;

/**
 * Puts scrolled views back in place (app.ui.callbacks3.DispatchRunnable kind 21): while active and
 * not paused, the target view gets offset 0 and each extra view the offset its tag holds.
 */
public class ScrollChecker {
    /** Offsets are applied at all. */
    public boolean isActive;
    /** Offsets are held back for now (a scroll in progress). */
    public boolean isPaused;
    /** The view put back to offset 0. */
    public View targetView;
    /** Further views, each with its offset in a tag; null when there are none. */
    public List<View> extraViews;

    public ScrollChecker(View targetView, List<View> extraViews) {
        this.targetView = targetView;
        this.extraViews = extraViews;
    }

    /** Moves the view vertically by offset pixels from its laid-out place. */
    public void applyOffset(View view, int offset) {
        if (view != null) {
            view.setTranslationY(offset);
        }
    }
}
