package articles;

import app.articles.Article;

/**
 * Finds a picture for a feed article that has no main picture: the first of the article's own
 * pictures (Article.images), or null when it has none. The category, search and profile feeds use
 * it before they show their articles (catalog.BackgroundCallable kinds 4 to 6).
 */
public final class ArticleImageResolver {

    public Article.Image resolveImage(Article article) {
        return article == null ? null : article.getFirstImage();
    }
}
