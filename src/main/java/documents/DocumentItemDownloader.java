package documents;

import app.library.download.LibraryItemDownloader;

import com.evsanor.dravino.android.core.mylibrary.DocumentItem;

import execution.TaskExecutor;

/**
 * The downloader of a document of the library (app.download.DownloadQueue picks it for a
 * DocumentItem): the same activation and file tasks as an issue's, on the document's item.
 */
public class DocumentItemDownloader extends LibraryItemDownloader {

    public DocumentItemDownloader(DocumentItem item, TaskExecutor executor) {
        super(item, executor);
    }
}
