package persistence;

import android.database.Cursor;

import app.mapping.EventStore;
import metrics.UploadWindow;

/**
 * Reads a stored time from a cursor. Kind 1 (the metrics window): the cursor's first column is the
 * time of the last metrics upload, and the window runs from it to {@code now} (from 0 when no upload
 * time is stored).
 */
public final class TimeMapper implements EventStore.Mapper {
    public final long now;
    public final int kind;

    public TimeMapper(long now, int kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        long lastUpload = cursor.moveToNext() ? cursor.getLong(0) : 0L;
        return new UploadWindow(lastUpload, now);
    }
}
