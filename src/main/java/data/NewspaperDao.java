package data;

import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.DatabaseHelper;

/** Access to the titles saved in the app's database (the "newspapers" table). */
public final class NewspaperDao {
    /** The table the titles are saved in. */
    public static final String TABLE = "newspapers";

    private final DatabaseHelper databaseHelper;

    public NewspaperDao(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /** The open database; null before the app has opened it. */
    public SQLiteDatabase getDatabase() {
        return databaseHelper.getDatabase();
    }
}
