package common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Where the app keeps its downloaded data: on external storage (the app's external files folder)
 * when a card is mounted, else in the device memory (the app's files folder).
 */
public final class MemoryUtils {

    /** Whether the last {@link #getStorageDir} answer was on external storage. */
    public static volatile boolean externalStorageUsed;

    private MemoryUtils() {
    }

    /** The storage folder: external when mounted and available, else internal. */
    public static File getStorageDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        externalStorageUsed = dir != null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The bytes free for the app on the file system that holds {@code dir}; 0 when it can't be read. */
    public static long getAvailableBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }
}
