/*
 * Reacts to the start of a status element. When its status attribute is "1" and its guid maps to
 * an issue id, it sets reported to 1 for that issue's rows in my_library_stats and sets the
 * in-memory issue's reportedDate.
 */
package app.library.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.sax.StartElementListener;

import app.dates.DateUtils;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.utils.Logger;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.util.Map;
import java.util.UUID;

import org.xml.sax.Attributes;

public class StatsReportListener implements StartElementListener {
    public final Library library;
    public final Map guidToIssueId;

    public StatsReportListener(Library library, Map guidToIssueId) {
        this.library = library;
        this.guidToIssueId = guidToIssueId;
    }

    @Override
    public void start(Attributes attributes) {
        String status = attributes.getValue("status");
        String rawGuid = attributes.getValue("guid");
        UUID guid = null;
        if (rawGuid != null) {
            // A malformed guid makes UUID.fromString throw IllegalArgumentException, which is not
            // caught here.
            guid = UUID.fromString(rawGuid);
        }
        if (status != null && guid != null && status.equals("1")) {
            // The lookup key is a UUID object, so the map's keys must be UUIDs for a match; a
            // missing entry skips everything.
            String issueId = (String) guidToIssueId.get(guid);
            if (issueId != null) {
                ContentValues values = new ContentValues();
                values.put("reported", 1);

                SQLiteDatabase database = AppContext.get().storage.getDatabase();
                // Without a database the row update is skipped, but the in-memory issue below
                // still gets its date.
                if (database != null) {
                    try {
                        // Every row with this issue id is updated. Zero matching rows is not an
                        // error.
                        database.update("my_library_stats", values, "issue_id=?", new String[] { issueId });
                    } catch (SQLiteException e) {
                        Logger.error("MyLibraryStatsDbAdapter", "Updating statistics for issue " + issueId
                                + " in DB failed", e);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Newspaper paper = library.findIssue(issueId);
                if (paper != null) {
                    // The date is parsed from the issue id string by DateUtils.parse, not taken
                    // from the current time.
                    paper.reportedDate = DateUtils.parse(issueId);
                }
            }
        }
    }
}
