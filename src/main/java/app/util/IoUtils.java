package app.util;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;

/** Small helpers for streams and files. */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes {@code closeable} (nothing when null); a failure to close is ignored. */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException ignored) {
            // nothing can be done about a stream that does not close
        }
    }
}
