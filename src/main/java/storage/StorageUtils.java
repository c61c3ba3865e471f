package storage;

import android.os.StatFs;

import java.io.File;

import app.injection.AppContext;
import common.MemoryUtils;

/** The folders the app's data can be kept in, and their space. */
public final class StorageUtils {
    /** Name of the app's folder on a storage volume. */
    public static final String FOLDER_NAME = "Dravino";

    private StorageUtils() {
    }

    /** Where the app keeps its data by default (see MemoryUtils); create: make it if missing. */
    public static File getDefaultFolder(boolean create) {
        File dir = MemoryUtils.getDefaultDir(AppContext.getInstance().context);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Size in bytes of the volume that holds dir, 0 when unknown; create: make dir first if missing. */
    public static long getTotalSpace(boolean create, File dir) {
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            return new StatFs(dir.getPath()).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    /** Bytes free for the app on the volume that holds dir, 0 when unknown. */
    public static long getFreeSpace(File dir) {
        return MemoryUtils.getAvailableBytes(dir);
    }
}
