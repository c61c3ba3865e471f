/*
 * Handles three click actions handed out by FeedbackActivity, chosen by kind. Kind 0 opens the
 * account's profile url, kind 1 shows the About screen in the child router, and any other value
 * opens registration. Each branch reads its state from FeedbackActivity fields at click time, not
 * at construction.
 */
package app.listeners;

import account.NewsdigestActivity;

import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.article.view.AboutFragment;

import app.navigation.ActivityUtils;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Any value other than 0 or 1 falls through to the registration
     * branch.
     */
    public final int kind;

    public final FeedbackActivity feedbackActivity;

    public ActionClickListener(FeedbackActivity feedbackActivity, int i11) {
        this.kind = i11;
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedbackActivity feedbackActivity = this.feedbackActivity;
                feedbackActivity.getPageController().openUrl(feedbackActivity.getActivity(), feedbackActivity.userSettings.account.profile.url);
                return;
            case 1:
                FeedbackActivity feedbackActivity2 = this.feedbackActivity;
                Router router = feedbackActivity2.childRouter;
                // Popping to root first places the About screen directly above the child root
                // instead of on top of earlier screens.
                router.popToRoot();
                ActivityUtils pageController = feedbackActivity2.getPageController();
                Router router2 = feedbackActivity2.childRouter;
                pageController.showController(router2, AboutFragment.class);
                return;
            default:
                FeedbackActivity feedbackActivity3 = this.feedbackActivity;
                String url = feedbackActivity3.userSettings.account.registrationUrl;
                boolean z11 = true;
                // An empty registration url means there is no external page, so the in-app account
                // controller is pushed instead. The url is read with length(), so it must not be
                // null.
                if (url.length() == 0) {
                    z11 = false;
                }
                if (z11) {
                    feedbackActivity3.getPageController().openUrl(feedbackActivity3.getRouter().getActivity(), url);
                    return;
                }
                Router router3 = feedbackActivity3.childRouter;
                router3.popToRoot();
                NewsdigestActivity accountController = NewsdigestActivity.newInstance(feedbackActivity3.createAccountArgs());
                // RETAIN_DETACH keeps the controller's view while it is detached, and embedded
                // copies the activity's own flag.
                accountController.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
                accountController.setEmbedded(feedbackActivity3.embedded);
                Router router4 = feedbackActivity3.childRouter;
                router4.pushController(RouterTransaction.with(accountController));
                return;
        }
    }
}
