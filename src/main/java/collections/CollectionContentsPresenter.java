package collections;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.callbacks4.CollectionsApi;
import requests.CollectionUpdateRequest;

/**
 * The presenter of one of the reader's collections of the given service: the collection shown
 * ({@link #collection}), found in the collection lists the screen loads
 * ({@link #onCollectionsLoaded}, app.callbacks4.CallbackAdapter kind 2), and its changes (name,
 * visibility) sent to the server ({@link #update}, run off the main thread by
 * app.callbacks4.TaskCallable kind 1).
 */
public class CollectionContentsPresenter {
    public final Service service;

    /** The collection shown; null until it is loaded. */
    public final MutableLiveData<Collection> collection = new MutableLiveData<>();

    public CollectionContentsPresenter(Service service) {
        this.service = service;
    }

    /**
     * Renames the collection (and sets whether it is public) on the server, waiting for the answer;
     * then the changed collection is shown and returned. A failed request throws.
     */
    public Collection update(Collection target, CollectionUpdateRequest request) {
        CollectionsApi.renameCollection(service, target.id, request.name, request.isPublic).blockingGet();
        target.name = request.name;
        collection.postValue(target);
        return target;
    }

    /**
     * The collections loaded (a JSON array of collection objects, or an object holding them as
     * "items"): the one whose id is {@code collectionId} is shown; none found leaves the shown one.
     */
    public void onCollectionsLoaded(JsonElement element, String collectionId) {
        JsonArray items = null;
        if (element != null && element.isJsonArray()) {
            items = element.getAsJsonArray();
        } else if (element != null && element.isJsonObject() && element.getAsJsonObject().has("items")
                && element.getAsJsonObject().get("items").isJsonArray()) {
            items = element.getAsJsonObject().getAsJsonArray("items");
        }
        if (items == null) {
            return;
        }
        for (JsonElement item : items) {
            if (!item.isJsonObject()) {
                continue;
            }
            Collection found = new Collection((JsonObject) item);
            if (found.id != null && found.id.equals(collectionId)) {
                collection.postValue(found);
                return;
            }
        }
    }
}
