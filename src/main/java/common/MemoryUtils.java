package common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import app.injection.AppContext;

/**
 * Where the app keeps its downloaded data: in the folder chosen in the settings, else on external storage (the
 * app's external files folder) when a card is mounted, else in the device memory (the app's files folder).
 */
public final class MemoryUtils {

    /** Whether the last {@link #getDefaultDir} answer was on external storage. */
    public static volatile boolean externalStorageUsed;

    private MemoryUtils() {
    }

    /** The storage folder: the one chosen in the settings (ReadingPrefs.getStorageFolder), else the default one. */
    public static File getStorageDir(Context context) {
        File chosen = AppContext.getInstance().getReaderSettings().getStorageFolder();
        if (chosen == null) {
            return getDefaultDir(context);
        }
        chosen.mkdirs();
        return chosen;
    }

    /** The default storage folder: external when mounted and available, else internal. */
    public static File getDefaultDir(Context context) {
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
