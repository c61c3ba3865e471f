/*
 * Shows the popup held by the InterestCallback next to an anchor view. If no anchor is given, the
 * callback's own view is used instead. When the callback reports it is anchored, the popup goes at
 * the anchor's on-screen rectangle, pulled up so it ends at the screen bound and right-aligned to
 * the anchor when that fits; otherwise it is shown at the root view's top-left corner. Nothing is
 * shown without an anchor or a popup.
 */
package app.article.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import app.home.ScreenInfo;

import java.util.Objects;

public final class AnchoredPopupWindow extends PopupWindow {

    public final InterestCallback owner;

    public AnchoredPopupWindow(InterestCallback callback, Context context) {
        super(context);
        this.owner = callback;
    }

    @Override
    public void showAsDropDown(View anchor) {
        InterestCallback callback = this.owner;
        Objects.requireNonNull(callback);
        if (anchor == null) {
            anchor = callback.getView();
        }

        if (anchor != null) {
            if (callback.isAnchored()) {
                PopupWindow popup = callback.popupWindow;
                if (popup != null) {
                    View rootView = anchor.getRootView();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rootView, "anchor.getRootView()");
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);

                    // The second value of the screen-size pair is the vertical bound that the
                    // popup's bottom is checked against.
                    int y = ((Number) ScreenInfo.getScreenSize().second).intValue();
                    int popupTop = rect.top;
                    // Example: anchor top 1800, popup height 400 and bound 2000 give bottom 2200,
                    // so yOffset is -200 and the popup starts at 1600.
                    int popupBottom = popupTop + popup.getHeight();

                    // Shift the popup up when it would run past the bottom of the screen
                    int yOffset = popupBottom > y ? -(popupBottom - y) : 0;

                    // Example: a 300-wide popup over a 100-wide anchor gives x = -200, which lines
                    // up the right edges. With the anchor's left at 150, 150 - 200 is negative, so
                    // the offset becomes 0 and the popup starts at the anchor's left edge.
                    int x = -popup.getWidth() + anchor.getWidth();
                    int xOffset = rect.left + x < 0 ? 0 : x;

                    popup.showAtLocation(rootView, 0, rect.left + xOffset, rect.top + yOffset);
                }
            } else {
                PopupWindow popupWindow = callback.popupWindow;
                if (popupWindow != null) {
                    popupWindow.showAtLocation(anchor.getRootView(), 0, 0, 0);
                }
            }
        }
    }
}
