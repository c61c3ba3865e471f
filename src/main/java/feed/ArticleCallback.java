/*
 * A single-method callback that receives one Article per call.
 */
package feed;

import app.articles.Article;

public interface ArticleCallback {
    void accept(Article article);
}
