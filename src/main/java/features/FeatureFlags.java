package features;

import android.content.Context;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import java.io.File;

import app.callbacks4.CollectionsApi;
import app.injection.AppContext;
import io.reactivex.Single;

/**
 * The reader's saved-article features (collections) as the app component provides them (one
 * instance, made without arguments), and the freshness check of their offline caches.
 */
public class FeatureFlags {

    public FeatureFlags() {
    }

    /**
     * Whether the cache file {@code cacheName} (written by app.callbacks.CacheSaver) should be
     * loaded again: it is missing, or older than {@code maxAgeMillis}.
     */
    public static boolean shouldRefresh(String cacheName, long maxAgeMillis) {
        Context context = AppContext.get().context;
        File file = context.getFileStreamPath(cacheName);
        if (file == null || !file.exists()) {
            return true;
        }
        return System.currentTimeMillis() - file.lastModified() > maxAgeMillis;
    }

    /** The collections the article is saved in: {"collections": [{"id": ...}, ...]}. */
    public Single<JsonElement> loadArticleCollections(Service service, String articleId) {
        return new ApiRequest(service, String.format("v1/articles/%s/collections/", articleId)).get();
    }

    /** All the reader's collections: a JSON array of {"id", "name"} (empty when the load fails). */
    public Single<JsonElement> loadCollections(Service service) {
        return CollectionsApi.getCollections(service);
    }
}
