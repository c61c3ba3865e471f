/*
 * Handles the end of five issue-detail elements, with the mode choosing the target: the server
 * message, a page URL, a cover URL, the activation result and the numeric status. Mode 3 shows the
 * activation error only for "ActivationFailed" or "ServerError", and other values are ignored.
 */
package app.library.download;

import android.sax.EndTextElementListener;

import java.util.Objects;

public final class IssueDetailsListener implements EndTextElementListener {
    public final int mode;
    public final LibraryItemDownloader owner;

    public IssueDetailsListener(LibraryItemDownloader owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void end(String text) {
        switch (mode) {
            case 0: {
                owner.item.serverMessage = text;
                break;
            }
            case 1: {
                owner.pageDownloader.urls.add(text);
                break;
            }
            case 2: {
                owner.coverDownloader.urls.add(text);
                break;
            }
            case 3: {
                LibraryItemDownloader libraryItemDownloader = this.owner;
                Objects.requireNonNull(libraryItemDownloader);
                if ("ActivationFailed".equals(text) || "ServerError".equals(text)) {
                    libraryItemDownloader.item.showActivationError();
                }
                break;
            }
            default: {
                // Non-numeric text throws NumberFormatException, which is not caught here and
                // leaves the SAX callback.
                owner.item.status = Integer.parseInt(text);
            }
        }
    }
}
