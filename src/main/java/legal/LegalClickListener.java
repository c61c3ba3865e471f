package legal;

import android.view.View;

import app.article.view.BaseController;
import app.injection.AppContext;

/**
 * The about screen's "legal" button: opens the edition's legal notice page (AppConfig.legal) from
 * the screen's controller, when one is configured.
 */
public final class LegalClickListener implements View.OnClickListener {
    public final BaseController controller;

    public LegalClickListener(BaseController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        String url = AppContext.getInstance().getConfig().legal.url;
        if (url != null && !url.isEmpty()) {
            controller.getPageController().openUrl(controller.getActivity(), url);
        }
    }
}
