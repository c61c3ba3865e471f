package overlay;

import android.view.View;

import app.article.view.ArticleViewController;

/**
 * A tap on the dimmed background around the article card (R.id.background_view) closes the
 * article: the controller is taken off its router.
 */
public final class OverlayClickListener implements View.OnClickListener {
    private final ArticleViewController controller;

    public OverlayClickListener(ArticleViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.getRouter() != null) {
            controller.getRouter().popController(controller);
        }
    }
}
