package blocks;

import feed.ArticleItem;

/** The home feed's banners row (view type 17, BannersHolder); the banners view loads what it shows. */
public final class BannersItem implements ArticleItem {
    public static final int VIEW_TYPE = 17;

    @Override
    public long getItemId() {
        return VIEW_TYPE;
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
