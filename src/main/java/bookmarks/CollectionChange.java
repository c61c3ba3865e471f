package bookmarks;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

/** A change made in a collections dialog: what was done ({@link #action}) to which collection. */
public final class CollectionChange {
    /** The reader created a collection. */
    public static final int ACTION_CREATED = 1;
    /** The reader renamed a collection. */
    public static final int ACTION_RENAMED = 2;
    /** The reader deleted a collection. */
    public static final int ACTION_DELETED = 3;
    /** The reader picked the collection (the dialog's answer). */
    public static final int ACTION_SELECTED = 4;

    public final int action;
    public final Collection collection;

    public CollectionChange(int action, Collection collection) {
        this.action = action;
        this.collection = collection;
    }
}
