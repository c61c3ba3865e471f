package clock;

import android.os.SystemClock;

/** Measures how long the reader has been running: elapsed time since the tracker was made. */
public final class Tracker {
    private final long startedAt = SystemClock.elapsedRealtime();

    public long elapsedMillis() {
        return SystemClock.elapsedRealtime() - startedAt;
    }
}
