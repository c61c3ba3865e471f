/*
 * Toolbar click handler for FeedbackActivity, chosen by kind. Kinds 0 and 1 first pop the child
 * router to its root; kind 0 then shows section 1 when the activity is not embedded, and kind 1
 * pushes a settings controller. Any other kind starts avatar selection through the activity's
 * avatar presenter.
 */
package app.listeners;

import android.view.View;

import profile.AvatarHolder;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.navigation.ActivityUtils;

import settings.SettingsController;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int kind;

    public final FeedbackActivity feedbackActivity;

    public ToolbarClickListener(FeedbackActivity feedbackActivity, int i11) {
        this.kind = i11;
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedbackActivity feedbackActivity = this.feedbackActivity;
                Router router = feedbackActivity.childRouter;
                router.popToRoot();
                // In embedded mode the pop to root is the whole action, and no section is shown.
                if (!feedbackActivity.embedded) {
                    ActivityUtils pageController = feedbackActivity.getPageController();
                    Router router2 = feedbackActivity.childRouter;
                    pageController.showSection(router2, 1);
                }
                return;
            case 1:
                FeedbackActivity feedbackActivity2 = this.feedbackActivity;
                Router router3 = feedbackActivity2.childRouter;
                router3.popToRoot();
                SettingsController settingsController = new SettingsController();
                // Same setup as the settings push in ChildNavClickListener, except that this one
                // uses the no-argument constructor.
                settingsController.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
                settingsController.setEmbedded(feedbackActivity2.embedded);
                Router router4 = feedbackActivity2.childRouter;
                router4.pushController(RouterTransaction.with(settingsController));
                return;
            default:
                FeedbackActivity feedbackActivity3 = this.feedbackActivity;
                AvatarHolder avatarHolder = feedbackActivity3.avatarUploadPresenter;
                // Avatar selection leaves the child router untouched.
                avatarHolder.selectAvatar();
                return;
        }
    }
}
