/*
 * Dispatches toolbar clicks of an ArticleDetailsView by a kind code fixed at construction. Kind 0
 * runs the view's toolbar action, kind 1 switches between original and translated text, and any
 * other kind opens the article menu through the view's action listener.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleDetailsToolbarClickListener implements View.OnClickListener {

    public final int kind;

    public final ArticleDetailsView view;

    public ArticleDetailsToolbarClickListener(ArticleDetailsView articleDetailsView, int i) {
        this.kind = i;
        this.view = articleDetailsView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ArticleDetailsView articleDetailsView = this.view;
                ColorDrawable drawable = ArticleDetailsView.EMPTY_DRAWABLE;
                articleDetailsView.handleToolbarAction();
                return;
            }
            case 1: {
                ArticleDetailsView articleDetailsView = this.view;
                ColorDrawable drawable = ArticleDetailsView.EMPTY_DRAWABLE;
                // Because && binds tighter than ||, this toggles when translation is possible and
                // the original is shown, or whenever the translation is shown.
                if (articleDetailsView.canTranslate() && articleDetailsView.isOriginalShown() || articleDetailsView.isTranslationShown()) {
                    articleDetailsView.toggleTranslation();
                }
                return;
            }
            default: {
                ArticleDetailsView articleDetailsView = this.view;
                articleDetailsView.actionListener.onArticleMenu(articleDetailsView.article);
                return;
            }
        }
    }
}
