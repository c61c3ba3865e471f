package feed;

import app.article.Article;

/**
 * Callback that receives one Article.
 */
public interface ArticleCallback {
    void accept(Article article);
}
