/*
 * Keeps one view positioned relative to two others by setting its y just before each draw.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LogoAlignListener implements ViewTreeObserver.OnPreDrawListener {
    public final View anchorView;
    public final View movedView;
    public final View referenceView;

    public LogoAlignListener(View view, View view2, View view3) {
        this.movedView = view;
        this.referenceView = view2;
        this.anchorView = view3;
    }

    @Override
    public final boolean onPreDraw() {
        View view = this.movedView;
        View view2 = this.referenceView;
        View view3 = this.anchorView;
        int width = view.getWidth();
        // Example: anchor y 100, anchor height 80, reference y 20 and moved width 40 give 100 + 20
        // + 40 − 20 = 140. The halves use int division, so an anchor height of 81 also gives 40.
        float y = view2.getY();
        // Centers the moved view on the anchor's vertical middle, offset by the reference view.
        view.setY(view3.getY() + y + view3.getHeight() / 2 - width / 2);
        // Returning true lets the draw go ahead. The listener is never removed here, so it runs
        // before every frame.
        return true;
    }
}
