/*
 * Calls the reader-collections endpoints: each method builds an ApiRequest, or uses ApiClient.get,
 * for a collection path and returns the Rx result. updateArticleCollections sends an empty set to
 * clearArticleCollections, which issues a DELETE and runs a CollectionsClearedAction once it
 * succeeds. A non-empty set becomes a PUT with the body from buildCollectionsJson. Both list reads
 * take the reply's "items" through ResponseMapper.idsMapper and turn any error into an empty JSON
 * array, so callers never see a failure from them.
 */
package app.callbacks4;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import api.ApiClient;
import functions.CollectionsClearedAction;

import java.net.URLEncoder;
import java.util.Set;

public class CollectionsApi {

    /**
     * collectionIds must not be null, since isEmpty is called on it. Example: {} clears the
     * article's collections, while {"a","b"} sends a PUT with
     * {"collections":[{"id":"a"},{"id":"b"}]}.
     */
    public static io.reactivex.Completable updateArticleCollections(Service service, String articleId, Set<String> collectionIds) {
        io.reactivex.Completable updateResult;
        if (collectionIds.isEmpty()) {
            updateResult = clearArticleCollections(service, articleId);
        } else {
            // articleId is inserted into the path with String.format and is not encoded.
            final ApiRequest request = new ApiRequest(service, String.format("v1/articles/%s/collections/", articleId));
            request.setBody(buildCollectionsJson(collectionIds));
            io.reactivex.Single observable = request.put();
            updateResult = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(observable);
        }
        return updateResult;
    }

    public static io.reactivex.Single<JsonElement> createCollection(Service service, String name, boolean isPublic) {
        final ApiRequest request = new ApiRequest(service, "collections/");
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("isPublic", isPublic);
        request.setBody(json);

        // Returns the server's reply to the POST without mapping it.
        return request.post();
    }

    public static io.reactivex.Completable clearArticleCollections(Service service, String articleId) {
        io.reactivex.Single observable = new ApiRequest(service, String.format("v1/articles/%s/collections/", articleId)).delete();
        // doOnComplete runs the cleared action only after the DELETE succeeds; on an error it is
        // skipped.
        return new io.reactivex.internal.operators.completable.CompletableFromSingle<>(observable).doOnComplete(new CollectionsClearedAction(articleId));
    }

    public static io.reactivex.Single<JsonElement> getCollection(Service service, String id) {
        final ApiRequest request = new ApiRequest(service, String.format("collections/%s/", id));
        return request.get();
    }

    /** Deletes the reader's collection {@code id} (DELETE "collections/{id}/", the path the other collection calls use). */
    public static io.reactivex.Single<JsonElement> deleteCollection(Service service, String id) {
        return new ApiRequest(service, String.format("collections/%s/", id)).delete();
    }

    public static io.reactivex.Single<JsonElement> renameCollection(Service service, String id, String name, boolean isPublic) {
        final ApiRequest request = new ApiRequest(service, String.format("collections/%s/", id));
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("isPublic", isPublic);
        request.setBody(json);

        // Rename uses PUT on the collection's own path with the same two fields that create sends.
        return request.put();
    }

    public static io.reactivex.Single<JsonElement> getCollections(final Service service) {
        // onErrorReturn also catches mapping failures. A reply that is not an object, or that
        // lacks "items" (map returning null is an error in RxJava 2), also yields an empty JSON
        // array.
        return ApiClient.get(service, "collections/").map(ResponseMapper.idsMapper)
                .onErrorReturn(JsonMapper.emptyListMapper);
    }

    /** The collections of user {@code user} on the current service, asked with the user's credentials. */
    public static io.reactivex.Single<JsonElement> getCollections(final String user) {
        return getUserCollections(app.ui.callbacks.ServiceLocator.getCurrentService(), user, false);
    }

    public static io.reactivex.Single<JsonElement> getUserCollections(Service service, String user, boolean isPublic) {
        // URLEncoder.encode applies form encoding with the platform default charset; for example
        // "ann lee" becomes "ann+lee".
        final ApiRequest request = new ApiRequest(service, "user/" + URLEncoder.encode(user) + "/collections");
        request.isPublic = isPublic;
        return request.get()
                .map(ResponseMapper.idsMapper)
                .onErrorReturn(JsonMapper.emptyListMapper);
    }

    public static JsonObject buildCollectionsJson(Set<String> collectionIds) {
        JsonObject json = new JsonObject();
        // A null or empty set gives {"collections":[]}. Otherwise entries follow the set's
        // iteration order, one {"id":...} object per id.
        if (collectionIds != null && collectionIds.size() > 0) {
            JsonArray collections = new JsonArray();
            for (String collectionId : collectionIds) {
                JsonObject collection = new JsonObject();
                collection.addProperty("id", collectionId);
                collections.add(collection);
            }
            json.add("collections", collections);
        } else {
            json.add("collections", new JsonArray());
        }
        return json;
    }

}
