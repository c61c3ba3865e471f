package pending;

import com.google.gson.JsonObject;

/**
 * The collections an article is in, changed while offline. params: "collections" (server ids, comma
 * separated) and "offline_collections" (ids of collections created offline, see
 * {@link CreateCollectionTask}, comma separated). One pending change per article.
 */
public class UpdateCollectionsTask extends PendingTask {
    public final String articleId;

    public UpdateCollectionsTask(String articleId, String collections, String offlineCollections) {
        this(articleId, paramsOf("collections", collections));
        params.addProperty("offline_collections", offlineCollections);
    }

    UpdateCollectionsTask(String articleId, JsonObject params) {
        super(TYPE_UPDATE_COLLECTIONS, params);
        this.articleId = articleId;
    }

    @Override
    public String getKey() {
        return articleId;
    }
}
