package app.article.view;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

/**
 * A screen shown in a popup window over another one: under the view it is anchored to (kept on
 * the screen, AnchoredPopupWindow), or at the top-left of the window when it is not anchored.
 * Dismissing the popup finishes the screen (PopupDismissListener).
 */
public abstract class InterestCallback extends BaseController {
    /** The popup the screen's view is shown in; null until {@link #showInPopup} made it. */
    public PopupWindow popupWindow;
    /** The popup is placed at the view it was shown from. */
    public boolean anchored;

    protected InterestCallback(@Nullable Bundle args) {
        super(args);
    }

    public boolean isAnchored() {
        return anchored;
    }

    /** Shows {@code content} in this screen's popup, at {@code anchor} (or at the screen's view when null). */
    public void showInPopup(View content, @Nullable View anchor, boolean anchored) {
        this.anchored = anchored;
        AnchoredPopupWindow popup = new AnchoredPopupWindow(this, content.getContext());
        popup.setContentView(content);
        popup.setOnDismissListener(new PopupDismissListener(this));
        this.popupWindow = popup;
        popup.showAsDropDown(anchor);
    }
}
