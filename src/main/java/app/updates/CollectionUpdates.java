package app.updates;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.records.CollectionRecord;

/** Updates the records of collections the server holds (see app.records.CollectionRecord). */
public final class CollectionUpdates {
    private CollectionUpdates() {
    }

    /** Records the collection with this server id as opened now (a first opening adds its row). */
    public static void update(SQLiteDatabase db, Long serverId) {
        CollectionRecord.ensureTable(db);
        ContentValues values = new ContentValues();
        values.put("opened_at", System.currentTimeMillis());
        int updated = db.update(CollectionRecord.TABLE, values, "server_id = ?", new String[]{String.valueOf(serverId)});
        if (updated == 0) {
            values.put("local_id", -1L);
            values.put("server_id", serverId);
            db.insert(CollectionRecord.TABLE, null, values);
        }
    }
}
