package thumbnails;

import android.content.Context;

/** The thumbnail of an issue in the library lists; it follows the updates of its issue. */
public class IssueThumbnailView extends ThumbnailView {
    public IssueThumbnailView(Context context) {
        super(context);
    }
}
