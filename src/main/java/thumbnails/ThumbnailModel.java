package thumbnails;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

/** What a library thumbnail shows: the library item (its title and whether it is on the device). */
public final class ThumbnailModel {
    public final MyLibraryItem item;

    public ThumbnailModel(MyLibraryItem item) {
        this.item = item;
    }

    public String getTitle() {
        return item.getTitle();
    }

    public boolean isDownloaded() {
        return (item.getState() & MyLibraryItem.STATE_DOWNLOADED) != 0;
    }
}
