package bookmarkcollections;

import android.content.Context;
import android.widget.FrameLayout;

import bookmarks.Bookmark;

/** The picker of the bookmark collections that one bookmark belongs to. */
public class BookmarkCollectionsView extends FrameLayout {
    /** The bookmark whose collections are shown and changed. */
    public final Bookmark bookmark;

    public BookmarkCollectionsView(Context context, Bookmark bookmark) {
        super(context);
        this.bookmark = bookmark;
    }
}
