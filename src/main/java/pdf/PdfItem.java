package pdf;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

/**
 * An issue delivered as one PDF of its publication: app.download.DownloadQueue keeps one downloader
 * per publication (cid) for these, which takes the newest such item.
 */
public class PdfItem extends Newspaper {
}
