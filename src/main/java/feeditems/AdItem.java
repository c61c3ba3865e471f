package feeditems;

import app.feed.AdUnit;
import feed.ArticleItem;

/**
 * An ad slot in a feed (view type 26, app.articlepreview.AdViewHolder): the ad unit whose banner the
 * slot shows.
 */
public final class AdItem implements ArticleItem {
    public static final int VIEW_TYPE = 26;

    public final AdUnit advertisement;

    public AdItem(AdUnit advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public long getItemId() {
        return advertisement.adUnitId.hashCode();
    }

    @Override
    public int getItemType() {
        return VIEW_TYPE;
    }

    @Override
    public String getItemKey() {
        return null;
    }
}
