package requests;

/**
 * A change of a reader's collection: its new name and whether it is public (the two values the
 * server's collection calls take, see app.callbacks4.CollectionsApi.renameCollection).
 */
public class CollectionUpdateRequest {
    public final String name;
    public final boolean isPublic;

    public CollectionUpdateRequest(String name, boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }
}
