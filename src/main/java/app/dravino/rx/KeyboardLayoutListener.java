/*
 * Global layout listener that infers the soft keyboard's height from the gap between the root
 * view's height and the visible window frame. When that height changes while the article view is
 * shown, a height above a third of the root hides the article view; a smaller height resets its
 * top to the standard offset.
 */
package app.dravino.rx;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.dravino.android.NewspaperView;

import app.ui.Dimens;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NewspaperView newspaperView;
    public int lastKeyboardHeight;

    public KeyboardLayoutListener(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
        this.lastKeyboardHeight = 0;
    }

    @Override
    public void onGlobalLayout() {
        if (newspaperView.articleMode != null) {
            Rect rect = new Rect();
            View decorView = newspaperView.getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(rect);
            int rootHeight = decorView.getRootView().getHeight();
            // For example, a root of 1920 px and a visible frame from 0 to 1100 give 820 px, which
            // is above 640, so the keyboard counts as shown.
            int keyboardHeight = rootHeight - (rect.bottom - rect.top);

            // Only react when the keyboard height changed while the article view is visible
            if (keyboardHeight != lastKeyboardHeight && newspaperView.articleMode.getVisibility() == View.VISIBLE) {
                // If keyboard is shown, hide articleMode
                if (keyboardHeight > rootHeight / 3) {
                    newspaperView.articleMode.hide();
                } else {
                    newspaperView.articleMode.setTop(Dimens.getTopOffset(newspaperView));
                }
                // Updated only after a reaction, so later layouts that report the same height do
                // nothing.
                this.lastKeyboardHeight = keyboardHeight;
            }
        }
    }
}
