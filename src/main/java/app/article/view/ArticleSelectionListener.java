/*
 * Forwards article changes from an ArticlesView to the holder's flow controller; changes that
 * arrive while the holder has no flow controller are dropped.
 */
package app.article.view;

import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;

import app.articledetails.ArticleFlowController;
import app.articles.Article;

public final class ArticleSelectionListener implements ArticlesView.ArticleChangeListener {
    public final ArticlesHolder host;

    public ArticleSelectionListener(ArticlesHolder host) {
        this.host = host;
    }

    @Override
    public void onArticleChanged(Article article) {
        // The controller is read at call time, so one set after this listener was created still
        // gets the changes.
        ArticleFlowController controller = host.flowController;
        if (controller != null) {
            controller.onArticleChanged(article);
        }
    }

}
