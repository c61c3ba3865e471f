package viewutils;

import android.view.View;
import android.view.ViewGroup;

/** Changing a view's margins in place. */
public final class ViewMargins {

    private ViewMargins() {
    }

    /**
     * Sets the given margins (pixels) of {@code view} and keeps the others. A bit set in
     * {@code keepMask} keeps that margin whatever was passed (1 = left, 2 = top, 4 = right,
     * 8 = bottom); so does a null value. A view without margin layout parameters is left as it is.
     */
    public static void updateMargins(View view, Integer left, Integer top, Integer right, Integer bottom, int keepMask) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        if ((keepMask & 1) == 0 && left != null) {
            margins.leftMargin = left;
        }
        if ((keepMask & 2) == 0 && top != null) {
            margins.topMargin = top;
        }
        if ((keepMask & 4) == 0 && right != null) {
            margins.rightMargin = right;
        }
        if ((keepMask & 8) == 0 && bottom != null) {
            margins.bottomMargin = bottom;
        }
        view.setLayoutParams(margins);
    }
}
