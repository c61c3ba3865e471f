package policy;

import android.view.View;

import app.article.view.BaseController;
import app.injection.AppContext;

/**
 * The about screen's "privacy policy" button: opens the edition's privacy policy
 * (AppConfig.privacyPolicy) from the screen's controller, when one is configured.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final BaseController controller;

    public PrivacyPolicyClickListener(BaseController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        String url = AppContext.getInstance().getConfig().privacyPolicy.url;
        if (url != null && !url.isEmpty()) {
            controller.getPageController().openUrl(controller.getActivity(), url);
        }
    }
}
