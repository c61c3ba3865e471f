/*
 * Routes an element's text by mode into the item's text availability, the index or thumbnail URL
 * lists, or the smart mode value.
 */
package app.library.download;

import android.sax.EndTextElementListener;

public final class IssueTextListener implements EndTextElementListener {
    public final int mode;
    public final LibraryItemDownloader owner;

    public IssueTextListener(LibraryItemDownloader owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void end(String body) {
        switch (mode) {
            case 0:
                // The comparison is case-sensitive, so "True" gives false, unlike parseBoolean
                // below.
                owner.item.textAvailable = "true".equals(body);
                return;
            case 1:
                owner.indexDownloader.urls.add(body);
                return;
            case 2:
                owner.thumbnailDownloader.urls.add(body);
                return;
            default:
                // The value is inverted: parseBoolean is true for "true" in any case, which gives
                // 0, and any other text, including empty text, gives 1.
                owner.item.smartMode = !Boolean.parseBoolean(body) ? 1 : 0;
        }
    }
}
