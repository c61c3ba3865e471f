/*
 * Click handler for FeedbackActivity with two branches: kind 0 replaces the child router's stack
 * with a settings controller, and any other kind opens sign-in.
 */
package app.listeners;

import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import settings.SettingsController;

public final class ChildNavClickListener implements View.OnClickListener {

    public final int kind;

    public final FeedbackActivity feedbackActivity;

    public ChildNavClickListener(FeedbackActivity feedbackActivity, int i11) {
        this.kind = i11;
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedbackActivity feedbackActivity = this.feedbackActivity;
                Router router = feedbackActivity.childRouter;
                // Popping to root before the push leaves a single settings screen above the child
                // root. RETAIN_DETACH keeps its view while detached, and the embedded flag is
                // copied from the activity.
                router.popToRoot();
                SettingsController childController = new SettingsController(null);
                childController.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
                childController.setEmbedded(feedbackActivity.embedded);
                Router router2 = feedbackActivity.childRouter;
                router2.pushController(RouterTransaction.with(childController));
                return;
            default:
                FeedbackActivity feedbackActivity2 = this.feedbackActivity;
                Router dialogRouter = feedbackActivity2.getDialogRouter();
                // Sign-in opens on the dialog router when the activity has one, and on the main
                // router otherwise.
                if (dialogRouter == null) {
                    dialogRouter = feedbackActivity2.getRouter();
                }
                feedbackActivity2.getPageController().openSignIn(dialogRouter, false, false, null);
                return;
        }
    }
}
