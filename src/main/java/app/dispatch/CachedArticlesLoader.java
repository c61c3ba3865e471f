package app.dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import feed.CachedFeedProvider;

/** Reads the articles a CachedFeedProvider saved (offline feed) as one page of raw articles. */
public final class CachedArticlesLoader implements Callable<JsonArray> {
    private final CachedFeedProvider<?> provider;

    public CachedArticlesLoader(CachedFeedProvider<?> provider) {
        this.provider = provider;
    }

    @Override
    public JsonArray call() {
        JsonArray page = new JsonArray();
        for (String json : provider.cacheDb.getArticles(provider.cacheFileName)) {
            page.add(JsonParser.parseString(json));
        }
        return page;
    }
}
