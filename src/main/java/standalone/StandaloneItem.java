package standalone;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.io.File;

/**
 * A library item that is a publication of its own, not an issue of a title (e.g. a one-off edition):
 * one item per cid (download.DownloadController matches it on cid alone).
 */
public class StandaloneItem extends Newspaper {
    public StandaloneItem(String cid, String issueId, File directory) {
        super(cid, issueId, directory);
    }
}
