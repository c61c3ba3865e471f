/*
 * Finishes the InterestCallback controller when the popup it listens to is dismissed, so closing
 * that popup also closes the controller.
 */
package app.article.view;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final InterestCallback owner;

    public PopupDismissListener(InterestCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        BaseController controller = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.finish();
    }
}
