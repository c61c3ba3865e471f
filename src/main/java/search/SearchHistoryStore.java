/*
 * Opens, creating it on first use, the SQLite database that holds the search history table.
 */
package search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The device's history of full-text searches, kept in its own SQLite database (table
 * "full_text_search_history"); app.dravino.rx.DispatchAction kind 20 clears it.
 */
public final class SearchHistoryStore {
    static final String TABLE = "full_text_search_history";

    public final SQLiteDatabase database;

    public SearchHistoryStore(Context context) {
        // getWritableDatabase runs here, so constructing the store opens the database on the
        // calling thread, and on first use runs onCreate.
        database = new SQLiteOpenHelper(context.getApplicationContext(), "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // IF NOT EXISTS keeps onCreate from failing when the table is already present.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, query TEXT NOT NULL, searched_at INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }
}
