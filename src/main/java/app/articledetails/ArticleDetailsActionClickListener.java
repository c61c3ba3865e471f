/*
 * Routes a click to one of several article-detail actions, chosen by the kind code given at
 * construction, so one class serves several buttons of the same ArticleDetailsView. Kind 0 runs
 * the view's action handler. Kind 1 shows a dialog with the translation disclaimer text. Kind 2
 * passes the shown article to the view's action listener, and any other kind goes to the view's
 * secondary click handler.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleDetailsActionClickListener implements View.OnClickListener {
    /**
     * Fixed per instance and read on every click to pick the branch.
     */
    public final int kind;

    public final ArticleDetailsView view;

    public ArticleDetailsActionClickListener(ArticleDetailsView articleDetailsView, int i) {
        this.kind = i;
        this.view = articleDetailsView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ArticleDetailsView articleDetailsView = this.view;
                ColorDrawable drawable = ArticleDetailsView.EMPTY_DRAWABLE;
                articleDetailsView.handleAction();
                return;
            }
            case 1: {
                ArticleDetailsView articleDetailsView = this.view;
                ColorDrawable drawable = ArticleDetailsView.EMPTY_DRAWABLE;
                articleDetailsView.getUserNotification().buildDialog(articleDetailsView.getContext(), null, articleDetailsView.getContext().getString(R.string.translation_disclaimer)).show();
                return;
            }
            case 2: {
                ArticleDetailsView articleDetailsView = this.view;
                articleDetailsView.actionListener.onArticleAction(articleDetailsView.article);
                return;
            }
            default:
                // Any kind other than 0, 1 or 2, negatives included, lands here, together with the
                // clicked View.
                ArticleDetailsView.onSecondaryClick(this.view, view);
                return;
        }
    }
}
