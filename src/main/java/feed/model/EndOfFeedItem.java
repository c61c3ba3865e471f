package feed.model;

import feed.ArticleItem;

/** The row that closes a feed with no more pages (view type 6: app.social.FlowEndStreamViewHolder). */
public final class EndOfFeedItem implements ArticleItem {
    public static final int VIEW_TYPE = 6;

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
