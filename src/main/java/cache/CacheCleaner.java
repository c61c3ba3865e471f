package cache;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folder (what was kept for the signed-out session: images, downloaded
 * replies). Run when the session changes (app.callbacks3.DispatchingCallback kind 20).
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    /** Deletes everything inside the context's cache folder; the folder itself stays. */
    public static void clear(Context context) {
        File dir = context.getCacheDir();
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
