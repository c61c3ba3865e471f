package pending;

import com.google.gson.JsonObject;

/**
 * A collection created while offline ("title", "is_public"). Until the server creates it, the
 * collection is known by this task's {@link #id}: articles added to it list that id in their
 * {@link UpdateCollectionsTask}'s "offline_collections".
 */
public class CreateCollectionTask extends PendingTask {

    public CreateCollectionTask(String title, boolean isPublic) {
        this(paramsOf("title", title));
        params.addProperty("is_public", isPublic);
    }

    CreateCollectionTask(JsonObject params) {
        super(TYPE_CREATE_COLLECTION, params);
    }

    @Override
    public String getKey() {
        return id == -1L ? null : String.valueOf(id);
    }
}
