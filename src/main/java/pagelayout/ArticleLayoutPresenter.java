package pagelayout;

import android.view.View;

import app.articles.Article;

/**
 * Shows an article's preview in a page layout. When the page reports the article's measured size
 * (app.listeners.MultiCallback kind 20) the preview is refreshed: its layout, worked out once per
 * article, is dropped and the view lays it out again.
 */
public class ArticleLayoutPresenter {
    public final View view;
    public final Article article;

    public ArticleLayoutPresenter(View view, Article article) {
        this.view = view;
        this.article = article;
    }

    public void refresh() {
        article.cachedLayout = null;
        view.requestLayout();
        view.invalidate();
    }
}
