package com.evsanor.dravino.android.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database ("dravino.db"), opened once when the app starts ({@link #init}).
 * The stores of the app's tables extend this class or hold an instance of it; each table's
 * CREATE statement is listed in {@link #TABLES}.
 */
public class DatabaseHelper {

    public static final String DATABASE_NAME = "dravino.db";
    public static final int DATABASE_VERSION = 1;

    /** The tables of the app's database, created with the database. */
    static final String[] TABLES = {
            // The content services and the user's account on each (see app.storage.ServiceStore).
            "CREATE TABLE IF NOT EXISTS services ("
                    + "name TEXT, client_name TEXT, url TEXT, application_url TEXT, user_name TEXT,"
                    + " activation_number TEXT, activation_type INTEGER, activation_id TEXT,"
                    + " online_view_url TEXT, logon_name TEXT, full_name TEXT, photo_url TEXT,"
                    + " account_number INTEGER, user_info TEXT)",
            // The items of the user's library (see core.mylibrary.NewspaperStore). An item's id (its ROWID, _id) is also
            // its download's id (the download service and queue key an item's download by it), so a deleted row's id
            // goes to no later row.
            "CREATE TABLE IF NOT EXISTS newspapers ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, cid TEXT, issue_id TEXT, title TEXT, service_name TEXT, language TEXT, issue_date INTEGER,"
                    + " directory TEXT, page_count INTEGER, current_page INTEGER, state INTEGER, flags INTEGER,"
                    + " locked INTEGER, width INTEGER, height INTEGER, version INTEGER, expunge_version TEXT,"
                    + " screenshot_protection INTEGER, activation_date INTEGER, subscription TEXT,"
                    // The issue record's addresses and flags (core.mylibrary.NewspaperXmlParser); the addresses one a line.
                    + " activation_urls TEXT, cover_url TEXT, allow_offline INTEGER, flag_b INTEGER, flag_c INTEGER,"
                    + " flag_d INTEGER, flag_e INTEGER, flag_f INTEGER, flag_g INTEGER, flag_z INTEGER,"
                    + " activation_flag_a INTEGER, activation_flag_b INTEGER, activation_flag_c INTEGER,"
                    // The local copy of the catalog's titles (database.FilterSql, the local store's banners).
                    + " service_id INTEGER, type INTEGER, country_iso_code TEXT, category TEXT, is_free INTEGER,"
                    + " favorite INTEGER, date_activated INTEGER, date_latest INTEGER, layout_version INTEGER,"
                    + " radio_disabled INTEGER, issue_version INTEGER)",
            // The catalog's countries (iso_code lowercase), joined to the titles' country_iso_code.
            "CREATE TABLE IF NOT EXISTS countries (iso_code TEXT, name TEXT)",
            // The radio's playing position in each issue (see app.radio.storage.RadioStorage).
            "CREATE TABLE IF NOT EXISTS newspaper_radio ("
                    + "service_id INTEGER, issue_id TEXT, current_section INTEGER, current_article INTEGER,"
                    + " opened_articles TEXT)",
            // The library's reading statistics of each issue; a stats report answer marks them reported
            // (app.library.download.StatsReportListener).
            "CREATE TABLE IF NOT EXISTS my_library_stats (issue_id TEXT, reported INTEGER)",
    };

    private static volatile SQLiteOpenHelper openHelper;
    /** The application whose database is open. */
    private static Context openedFor;

    public DatabaseHelper() {
    }

    /**
     * Opens the app's database for {@code context}'s application; later calls of the same application keep it (another
     * application instance, as each test's app under Robolectric, gets its own).
     */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (openHelper == null || openedFor != application) {
            openedFor = application;
            openHelper = new SQLiteOpenHelper(application, DATABASE_NAME, null, DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String table : TABLES) {
                        db.execSQL(table);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                }
            };
        }
    }

    /**
     * The app's database, open for writing.
     *
     * @throws IllegalStateException before {@link #init} has run
     */
    public static SQLiteDatabase database() {
        SQLiteOpenHelper helper = openHelper;
        if (helper == null) {
            throw new IllegalStateException("The app's database is not open: the app opens it when it starts");
        }
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return database();
    }

    /** Runs a query on the app's database; the caller closes the cursor. */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        return database().rawQuery(sql, selectionArgs);
    }
}
