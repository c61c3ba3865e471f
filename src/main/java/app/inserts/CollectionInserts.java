package app.inserts;

import android.database.sqlite.SQLiteDatabase;

import app.records.CollectionRecord;

/** Writes the records of collections kept only on this device (see CollectionRecord). */
public final class CollectionInserts {
    private CollectionInserts() {
    }

    /** Records the collection as opened now, replacing its earlier record. */
    public static void insert(SQLiteDatabase db, CollectionRecord record) {
        CollectionRecord.ensureTable(db);
        db.delete(CollectionRecord.TABLE, "local_id = ? AND server_id = -1", new String[]{String.valueOf(record.localId)});
        db.insert(CollectionRecord.TABLE, null, record.toValues());
    }
}
