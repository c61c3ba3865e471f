package app.tasks2;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import app.articles.Article;
import feed.CachedFeedProvider;

/**
 * Saves one article that a cached feed received, under the feed's cache name, so the feed can show
 * it offline. The row holds what ArticleParser reads back: the article's id and key.
 */
public final class SaveArticleTask implements Callable<Boolean> {
    private final CachedFeedProvider<?> provider;
    private final Article article;

    public SaveArticleTask(CachedFeedProvider<?> provider, Article article) {
        this.provider = provider;
        this.article = article;
    }

    @Override
    public Boolean call() {
        JsonObject json = new JsonObject();
        json.addProperty("id", article.getId());
        json.addProperty("key", article.key);
        provider.cacheDb.saveArticle(provider.cacheFileName, article.getId(), json.toString());
        return Boolean.TRUE;
    }
}
