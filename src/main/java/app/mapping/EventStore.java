package app.mapping;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import javax.inject.Provider;

import metrics.DroppedEvent;
import payload.PayloadEncoding;
import persistence.StoreLimits;
import priority.PriorityMapping;
import transport.ContextInfo;

/**
 * The SQLite store of analytics events waiting for upload ("analytics_events.db"): transport
 * contexts, their events (payloads inline or split into event_payloads), event metadata, counts
 * of dropped events per log source and the time of the last metrics upload. The queries are run
 * by the store's functions ({@link Mapper} and its other names) on the database or on cursors.
 */
public class EventStore {

    /** Encoding of a payload stored without one. */
    public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding("proto");

    /** A step run on the store's database or on a cursor of it. */
    public interface Mapper {
        Object apply(Object input) throws Exception;
    }

    /** {@link Mapper} under the name some steps use. */
    public interface SqlFunction extends Mapper {
    }

    /** {@link Mapper} under the name some steps use. */
    public interface DbFunction extends Mapper {
    }

    /** Gives a value when asked (the store's database: app.dispatch.CallbackAdapter kind 4). */
    public interface Producer<T> {
        T produce();
    }

    /** The time source of the store (milliseconds). */
    public interface Clock {
        long getTime();
    }

    /** One metadata entry (name, value) of a stored event. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    static final String DATABASE_NAME = "analytics_events.db";
    static final int DATABASE_VERSION = 1;

    static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                    + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)",
            "CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                    + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                    + " payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL DEFAULT 0,"
                    + " payload_encoding TEXT, inline BOOLEAN NOT NULL DEFAULT 1,"
                    + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)",
            "CREATE TABLE IF NOT EXISTS event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                    + " name TEXT NOT NULL, value TEXT NOT NULL,"
                    + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)",
            "CREATE TABLE IF NOT EXISTS event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL,"
                    + " bytes BLOB NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE,"
                    + " PRIMARY KEY (sequence_num, event_id))",
            "CREATE TABLE IF NOT EXISTS log_event_dropped (log_source VARCHAR(45) NOT NULL,"
                    + " reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL,"
                    + " PRIMARY KEY(log_source, reason))",
            "CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)",
    };

    public final Clock clock;
    /** The store's limits; config is the same object under the name some steps use. */
    public final StoreLimits limits;
    public final StoreLimits config;
    /** The app's package name, reported as the namespace of the metrics. */
    public final Provider<String> packageName;
    private final SQLiteOpenHelper openHelper;

    public EventStore(final Context context, Clock clock, StoreLimits limits, Provider<String> packageName) {
        this.clock = clock;
        this.limits = limits;
        this.config = limits;
        this.packageName = packageName;
        final Clock startClock = clock;
        this.openHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL(table);
                }
                db.execSQL("INSERT INTO global_log_event_state VALUES (" + startClock.getTime() + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    /** The store's database, open for writing. */
    public SQLiteDatabase getDatabase() {
        return openHelper.getWritableDatabase();
    }

    /** The row id of the stored transport context equal to context, or null when it is not stored. */
    public Long findContextId(SQLiteDatabase db, ContextInfo context) {
        StringBuilder where = new StringBuilder("backend_name = ? and priority = ?");
        String[] args;
        byte[] extras = context.getExtras();
        if (extras == null) {
            where.append(" and extras is null");
            args = new String[]{context.getBackendName(), String.valueOf(PriorityMapping.toInt(context.getPriority()))};
        } else {
            where.append(" and extras = ?");
            args = new String[]{context.getBackendName(), String.valueOf(PriorityMapping.toInt(context.getPriority())),
                    Base64.encodeToString(extras, 0)};
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, where.toString(), args, null, null, null);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Whether any event waits for upload under context (the upload step asks before it loads a batch). */
    public Boolean hasPendingEventsFor(ContextInfo context) {
        SQLiteDatabase db = getDatabase();
        Long id = findContextId(db, context);
        if (id == null) {
            return Boolean.FALSE;
        }
        return (Boolean) withCursor(db.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                new String[]{id.toString()}), cursor -> ((Cursor) cursor).moveToNext());
    }

    /** Adds count to the events of logSource dropped for reason. */
    public void recordDroppedEvents(long count, DroppedEvent.Reason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            String[] key = {logSource, String.valueOf(reason.getNumber())};
            Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key);
            boolean stored;
            try {
                stored = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            if (stored) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + count
                        + " WHERE log_source = ? AND reason = ?", key);
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.getNumber());
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores event under context (app.callbacks5.TaggedCallback tag 1, in one transaction): the row id
     * of the event, or -1 when the store is full (the event is then counted as dropped).
     */
    public long persist(ContextInfo context, transport.TransportEvent event) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Long id = (Long) new app.callbacks5.TaggedCallback(this, event, context).apply(db);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The events stored under context, at most the limits' load batch size, each with its metadata
     * (app.dispatch.ActionCallback kind 2, in one transaction); empty for an unknown context.
     */
    public java.util.List<eventstore.StoredEvent> loadBatch(ContextInfo context) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            @SuppressWarnings("unchecked")
            java.util.List<eventstore.StoredEvent> events =
                    (java.util.List<eventstore.StoredEvent>) new app.dispatch.ActionCallback(this, context).apply(db);
            db.setTransactionSuccessful();
            return events;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes events that were uploaded from the store; their metadata and payload rows go with
     * them (ON DELETE CASCADE). Nothing happens for no events.
     */
    public void markSent(Iterable<? extends eventstore.StoredEvent> events) {
        StringBuilder ids = new StringBuilder();
        for (eventstore.StoredEvent event : events) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(event.getId());
        }
        if (ids.length() == 0) {
            return;
        }
        getDatabase().execSQL("DELETE FROM events WHERE _id IN (" + ids + ")");
    }

    /** Runs mapper on cursor and closes the cursor, whatever happens. */
    public static Object withCursor(Cursor cursor, Mapper mapper) {
        try {
            return mapper.apply(cursor);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
    }

    /** {@link #withCursor} under the name some steps use. */
    public static Object tryWithCursor(Cursor cursor, Mapper mapper) {
        return withCursor(cursor, mapper);
    }
}
