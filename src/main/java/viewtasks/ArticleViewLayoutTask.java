package viewtasks;

import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;

import app.article.view.ArticleViewController;
import app.articles.Article;

/**
 * Run once the article screen's views are laid out (posted by ArticleViewController.onCreateView),
 * when the preview has its size: the page preview shows the page the article is on (it hides
 * itself when there is none to draw).
 */
public final class ArticleViewLayoutTask implements Runnable {
    private final ArticleViewController controller;
    private final View rootView;

    public ArticleViewLayoutTask(ArticleViewController controller, View rootView) {
        this.controller = controller;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        AnimatedPagePreview preview = rootView.findViewById(R.id.page_preview);
        if (preview != null) {
            Article article = controller.article;
            if (article != null && article.page != null) {
                preview.showPage(article, article.page, true, false);
            } else {
                preview.setVisibility(View.GONE);
            }
        }
    }
}
