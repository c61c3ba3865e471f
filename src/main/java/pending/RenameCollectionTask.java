/*
 * Records a rename made offline. The new "title" and "is_public" go in params, while the
 * collection id is kept only as the task key. PendingTask.fromJson rebuilds the task from that key
 * and the stored params.
 */
package pending;

import com.google.gson.JsonObject;

/** A collection renamed (or made public/private) while offline: "title", "is_public". */
public class RenameCollectionTask extends PendingTask {
    public final String collectionId;

    public RenameCollectionTask(String collectionId, String title, boolean isPublic) {
        // paramsOf takes a single name, so it starts params with the title and "is_public" is
        // added after it.
        this(collectionId, paramsOf("title", title));
        params.addProperty("is_public", isPublic);
    }

    RenameCollectionTask(String collectionId, JsonObject params) {
        super(TYPE_RENAME_COLLECTION, params);
        this.collectionId = collectionId;
    }

    @Override
    public String getKey() {
        return collectionId;
    }
}
