package pdf;

import app.library.download.LibraryItemDownloader;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import execution.TaskExecutor;

/** The downloader of a publication's PDF issues (app.download.DownloadQueue, one per cid). */
public class PdfItemDownloader extends LibraryItemDownloader {

    public PdfItemDownloader(Newspaper item, TaskExecutor executor) {
        super(item, executor);
    }
}
