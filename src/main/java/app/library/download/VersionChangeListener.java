/*
 * Stores an element's text as the item's version number. When force is set and the number changed,
 * it deletes the downloader's cache. Example: old version 3, new version 4 and force true calls
 * deleteCache. The same number, or force false, keeps the cache.
 */
package app.library.download;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

public final class VersionChangeListener implements EndTextElementListener {
    public final LibraryItemDownloader owner;
    public final boolean force;

    public VersionChangeListener(LibraryItemDownloader owner, boolean force) {
        this.owner = owner;
        this.force = force;
    }

    @Override
    public final void end(String body) {
        LibraryItemDownloader libraryItemDownloader = this.owner;
        boolean force = this.force;
        Newspaper newspaper = libraryItemDownloader.item;
        int version = newspaper.version;
        // Non-numeric text throws NumberFormatException before the version is replaced.
        newspaper.version = Integer.parseInt(body);
        if (force && version != libraryItemDownloader.item.version) {
            libraryItemDownloader.deleteCache();
        }
    }
}
