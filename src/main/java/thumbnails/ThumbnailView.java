package thumbnails;

import android.content.Context;
import android.widget.FrameLayout;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

/** A thumbnail of one issue of the library. */
public class ThumbnailView extends FrameLayout {
    /** The issue shown. */
    public MyLibraryItem issue;

    public ThumbnailView(Context context) {
        super(context);
    }

    public MyLibraryItem getIssue() {
        return issue;
    }
}
