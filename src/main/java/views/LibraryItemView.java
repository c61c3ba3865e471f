/*
 * Builds a vertical row in code, a title over a horizontal progress bar out of 100, and refills
 * both from the held group item's newspaper each time an item is set; update can be called again
 * later to refresh the progress.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import librarylist.LibraryGroupItem;

/** Shows one issue of the library list: its title, and its download progress while it downloads. */
public class LibraryItemView extends LinearLayout {

    private final TextView titleView;
    private final ProgressBar progressView;
    private LibraryGroupItem groupItem;

    public LibraryItemView(Context context) {
        this(context, null);
    }

    public LibraryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressView.setMax(100);
        addView(titleView);
        addView(progressView);
        // Runs before any item is set, so the title starts empty and the bar starts hidden.
        update();
    }

    public LibraryGroupItem getMyLibraryGroupItem() {
        return groupItem;
    }

    public void setMyLibraryGroupItem(LibraryGroupItem groupItem) {
        this.groupItem = groupItem;
        update();
    }

    /** Shows the item's current title and progress; the progress bar only while it downloads. */
    public void update() {
        Newspaper item = groupItem == null ? null : groupItem.item;
        titleView.setText(item == null ? "" : item.getTitle());
        // The bar shows only for a newspaper that is not yet downloaded and whose state has the
        // downloading bit set; a downloaded issue stays hidden even if that bit is still set.
        boolean downloading = item != null && !item.isDownloaded() && (item.getState() & Newspaper.STATE_DOWNLOADING) != 0;
        progressView.setVisibility(downloading ? VISIBLE : GONE);
        if (item != null) {
            // Progress is set even while the bar is hidden, so the bar is already current when it
            // shows again.
            progressView.setProgress(item.progress);
        }
    }
}
