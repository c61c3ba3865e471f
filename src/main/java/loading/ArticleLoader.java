package loading;

import app.articles.Article;

/**
 * The loading of an article's content for the native flow. Only its result is named
 * (app.callbacks5.TaggedCallback kind 28, collections.ContentPanel.ContentChangeListener).
 */
public final class ArticleLoader {
    private ArticleLoader() {
    }

    /** One load of an article's content: the article as loaded. */
    public static final class Result {
        public final Article article;

        public Result(Article article) {
            this.article = article;
        }
    }
}
