package articles;

import app.articles.Article;

/**
 * An article's bookmark changed (app.reading.listeners.BookmarksUpdater): the article, which holds its bookmark
 * ({@link Article#bookmark}).
 */
public class ArticleBookmarkEvent {
    public final Article article;

    public ArticleBookmarkEvent(Article article) {
        this.article = article;
    }
}
