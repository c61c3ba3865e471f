package app.records;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The device's record of a reader's collection being opened (table "collection_views": the
 * collection's local row id or its server id, and when it was last opened). Collections that exist
 * only on this device are recorded by their local id (app.inserts.CollectionInserts); those on the
 * server by their server id (app.updates.CollectionUpdates).
 */
public class CollectionRecord {
    public static final String TABLE = "collection_views";

    public final long localId;
    public final long openedAt;

    public CollectionRecord(long localId) {
        this.localId = localId;
        this.openedAt = System.currentTimeMillis();
    }

    /** The row of this record. */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("local_id", localId);
        values.put("server_id", -1L);
        values.put("opened_at", openedAt);
        return values;
    }

    /** Creates the table when the database has none yet. */
    public static void ensureTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (local_id INTEGER, server_id INTEGER, opened_at INTEGER)");
    }
}
