package app.download;

import androidx.annotation.Nullable;

/** How far the download of an item is: its percentage and the line the screen shows for it. */
public class DownloadProgress {
    /** The item's id (ArticleWrapper.id). */
    @Nullable public final String id;
    /** 0..100. */
    public final int percent;
    /** What the screen says about the download (e.g. "Downloading 40%"); null: nothing. */
    @Nullable public final String message;

    public DownloadProgress(@Nullable String id, int percent, @Nullable String message) {
        this.id = id;
        this.percent = percent;
        this.message = message;
    }
}
