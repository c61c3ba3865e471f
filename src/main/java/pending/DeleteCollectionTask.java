/*
 * Records a collection deletion made offline, keyed by the collection id, so PendingTask.fromJson
 * can rebuild it from the stored key alone.
 */
package pending;

/** A collection deleted while offline. */
public class DeleteCollectionTask extends PendingTask {
    public final String collectionId;

    public DeleteCollectionTask(String collectionId) {
        super(TYPE_DELETE_COLLECTION, null);
        this.collectionId = collectionId;
    }

    @Override
    public String getKey() {
        return collectionId;
    }
}
