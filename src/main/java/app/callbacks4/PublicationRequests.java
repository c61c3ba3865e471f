package app.callbacks4;

import app.catalog2.CatalogCache;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Catalog;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.NoSuchElementException;

import feed.CollectionList;
import io.reactivex.Single;
import model.UserProfile;

/**
 * Content-server requests about publications: a publication's collections, the profile that owns
 * a publication, and a publication's masthead images.
 */
public final class PublicationRequests {

    private PublicationRequests() {
    }

    /** The collections published under {@code name} (e.g. "latest-news"). */
    public static Single<CollectionList> loadCollections(final Service service, final String name) {
        return new ApiRequest(service, "v1/collections/" + name).get().map(PublicationRequests::toCollections);
    }

    /** The profile that owns the publication {@code query} names (its cid or slug). */
    public static Single<UserProfile> fetchPublicationOwner(final Service service, final String query) {
        final ApiRequest request = new ApiRequest(service, "v1/publications/owner");
        request.addParameter("query", query);
        return request.get().map(PublicationRequests::toProfile);
    }

    /**
     * The masthead image ids (white and colour) of the title {@code cid}, from the service's catalog (loaded
     * first when it holds nothing yet); an error when the catalog has no such title or the title no masthead images.
     */
    public static Single<CatalogItem.ImageUrls> fetchMastheads(final Service service, final String cid) {
        return Single.fromCallable(() -> {
            final Catalog catalog = CatalogCache.getCatalog(service);
            if (catalog.getItems().isEmpty()) {
                catalog.load();
            }
            for (final CatalogItem item : catalog.getItems()) {
                if (cid != null && cid.equals(item.cid) && item.images != null && item.images.whiteImageId != null) {
                    return item.images;
                }
            }
            throw new NoSuchElementException("No mastheads of catalog item " + cid);
        });
    }

    /** A JSON array of collections, or an object holding one under "items". */
    public static CollectionList toCollections(final JsonElement json) {
        final CollectionList list = new CollectionList();
        JsonArray array = null;
        if (json != null && json.isJsonArray()) {
            array = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject() && json.getAsJsonObject().has("items")
                && json.getAsJsonObject().get("items").isJsonArray()) {
            array = json.getAsJsonObject().getAsJsonArray("items");
        }
        if (array == null) {
            return list;
        }
        for (final JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            final JsonObject object = element.getAsJsonObject();
            final Collection collection = new Collection(string(object, "id"), string(object, "name"));
            if (object.has("serverId") && object.get("serverId").isJsonPrimitive()) {
                collection.serverId = object.get("serverId").getAsLong();
            }
            collection.position = list.size();
            list.add(collection);
        }
        return list;
    }

    static UserProfile toProfile(final JsonElement json) {
        if (json == null || !json.isJsonObject()) {
            throw new IllegalStateException("No profile in the answer");
        }
        final JsonObject object = json.getAsJsonObject();
        String id = string(object, "profileId");
        if (id == null) {
            id = string(object, "id");
        }
        return new UserProfile(id, string(object, "name"), string(object, "socialId"));
    }

    private static String string(final JsonObject object, final String name) {
        final JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
