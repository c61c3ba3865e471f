package app.social;

import android.view.View;

/**
 * Row shown while the feed loads its next page (view types -2, -3 and -4: the layouts
 * listview_loading, listview_loading_full and listview_loading_manual). The row is the layout's
 * progress indicator; it shows no data of the item. The manual one (a feed that loads more only
 * when asked) is its "load more" button (ShowMoreHolder's show_more_button, which the feed's
 * adapter makes load the next page).
 */
public class LoadingViewHolder extends ShowMoreHolder {
    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
