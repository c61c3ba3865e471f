package preview;

import android.view.View;

import app.article.view.ArticleViewController;
import app.articles.Article;

/**
 * A tap on the article screen's page preview opens the issue the article is from (its publication
 * and date) in the reader, on the screen's router. An article from no issue opens nothing.
 */
public final class PagePreviewClickListener implements View.OnClickListener {
    private final ArticleViewController controller;

    public PagePreviewClickListener(ArticleViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        Article article = controller.article;
        if (article == null || article.issue == null) {
            return;
        }
        controller.getPageController().openIssue(controller.getRouter(), article.issue.getCid(), article.issue.date);
    }
}
