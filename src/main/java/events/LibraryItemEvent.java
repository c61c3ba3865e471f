package events;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

/**
 * A library item changed: {@link #item} now has the state bits {@link #state}
 * (MyLibraryItem.STATE_*). Posted on the EventBus; each item's ItemController takes the ones for its item.
 */
public final class LibraryItemEvent {

    /** Where a library change came from (the value is passed along; the thumbnails ignore it). */
    public enum Source {
        /** The downloader changed the item. */
        DOWNLOAD,
        /** The library itself (open, delete, lock...) changed the item. */
        LIBRARY
    }

    public final Newspaper item;
    public final int state;
    public final Source source;

    public LibraryItemEvent(Newspaper item, int state, Source source) {
        this.item = item;
        this.state = state;
        this.source = source;
    }
}
