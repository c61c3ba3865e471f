package undated;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.io.File;

/**
 * A library item without an issue date (a title that has no dated issues): it is the same item as any
 * other of its cid (download.DownloadController matches it on cid alone).
 */
public class UndatedItem extends Newspaper {
    public UndatedItem(String cid, String issueId, File directory) {
        super(cid, issueId, directory);
    }
}
