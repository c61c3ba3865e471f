package app.radio.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.DatabaseHelper;

import app.radio.model.IssueModel;

/**
 * Where the radio keeps its playing position in each issue: the "newspaper_radio" table of the app's
 * database (service_id, issue_id, current_section, current_article, opened_articles), one row per
 * service and issue. IssueArticlesPresenter.saveState writes the row, IssueMapper reads it back.
 */
public final class RadioStorage {
    public static final String TABLE = "newspaper_radio";

    private RadioStorage() {
    }

    /**
     * The stored row of {@code issue} on service {@code serviceId} (no row when the issue has never
     * been played); the caller closes it. Null when the database can't be read.
     */
    public static Cursor queryIssue(long serviceId, IssueModel issue) {
        try {
            SQLiteDatabase database = DatabaseHelper.database();
            return database.query(TABLE, new String[]{"current_section", "current_article", "opened_articles"},
                    "service_id=? AND issue_id=?", new String[]{String.valueOf(serviceId), String.valueOf(issue.issueId)},
                    null, null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
