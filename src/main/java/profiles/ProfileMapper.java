package profiles;

import com.google.gson.JsonElement;

import app.callbacks4.PublicationRequests;
import feed.CollectionList;
import io.reactivex.functions.Function;

/**
 * A profile's public collections (the answer of CollectionsApi.getUserCollections: an array of
 * collections, or an object holding them under "items") as a CollectionList, which the collection
 * screen shows as the publication's other collections (ActionHandler kind 28).
 */
public final class ProfileMapper implements Function<JsonElement, CollectionList> {

    public static final ProfileMapper INSTANCE = new ProfileMapper();

    private ProfileMapper() {
    }

    @Override
    public CollectionList apply(JsonElement json) {
        return PublicationRequests.toCollections(json);
    }
}
