package helpers;

import android.util.Log;

/** Logging of the analytics event transport (tags prefixed "TRuntime."). */
public final class TransportLog {
    private TransportLog() {
    }

    /** Logs a warning: {@code format} filled with {@code args} (String.format). */
    public static void warn(String tag, String format, Object... args) {
        Log.w("TRuntime." + tag, String.format(format, args));
    }
}
