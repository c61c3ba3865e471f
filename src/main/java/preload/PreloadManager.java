package preload;

import java.util.List;

/**
 * Loads a title's items ahead of time and hands them to its callback when they arrive
 * (app.dispatch.ActionCallback kind 5 passes each loaded list on, marked as not from the cache).
 */
public class PreloadManager {

    /** Gets the items loaded for a cid; fromCache tells whether they came from the local cache. */
    public interface Callback {
        void onItemsLoaded(List items, String cid, boolean fromCache);
    }

    public final Callback callback;

    public PreloadManager(Callback callback) {
        this.callback = callback;
    }
}
