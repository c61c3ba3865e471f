/*
 * Completion callback for the white masthead task stored in the downloader's urlTask slot. Success
 * clears the slot so a new task can be queued. Failure resubmits the stored task to the same
 * executor while it is not finished.
 */
package app.library.download;

import app.download.DownloadTask;

import java.io.File;

public final class RetryDownloadCallback implements DownloadTask.Callback {
    public final LibraryItemDownloader owner;

    public RetryDownloadCallback(LibraryItemDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(boolean success, File output) {
        LibraryItemDownloader libraryItemDownloader = this.owner;
        if (success) {
            libraryItemDownloader.urlTask.set(null);
            return;
        }
        DownloadTask url = libraryItemDownloader.urlTask.get();
        if (!(url == null || url.isFinished())) {
            libraryItemDownloader.executor.execute(url);
        }
    }
}
