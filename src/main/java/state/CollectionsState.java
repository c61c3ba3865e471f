package state;

import feed.CollectionList;

/**
 * What the collections screen shows: a profile's collections (with {@link #profileId}), posted as a
 * Resource's data and handed whole to collections.CollectionsAdapter.
 */
public class CollectionsState extends CollectionList {
    /** The position number of the first collection row (Collection.position counts on from it). */
    public final int firstPosition;

    /** An empty state (the screen's state before or without data). */
    public CollectionsState(int initialCapacity, int firstPosition) {
        super(new java.util.ArrayList<>(initialCapacity));
        this.firstPosition = firstPosition;
    }
}
