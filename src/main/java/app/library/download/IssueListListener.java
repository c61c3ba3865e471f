/*
 * Routes an element's text by mode. Mode 0 appends to the text downloader's URLs, mode 1 to the
 * PDF downloader's URLs, and any other mode sets the item language. IssueActionConsumer later
 * checks these URL lists for emptiness to decide which tasks run.
 */
package app.library.download;

import android.sax.EndTextElementListener;

public final class IssueListListener implements EndTextElementListener {
    public final int mode;
    public final LibraryItemDownloader owner;

    public IssueListListener(LibraryItemDownloader owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void end(String text) {
        switch (mode) {
            case 0: {
                owner.textDownloader.urls.add(text);
                return;
            }
            case 1: {
                owner.pdfDownloader.urls.add(text);
                return;
            }
            default: {
                owner.item.language = text;
            }
        }
    }
}
