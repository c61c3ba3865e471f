package app.feed;

import feed.ArticleItem;
import gifts.Gift;

/** A gifted issue in a reading feed, shown by GiftViewHolder (BlockHolderFactory view type 7). */
public class GiftItem implements ArticleItem {
    public static final int VIEW_TYPE = 7;

    public final Gift gift;

    public GiftItem(Gift gift) {
        this.gift = gift;
    }

    @Override
    public long getItemId() {
        return gift.id == null ? 0 : gift.id.hashCode();
    }

    @Override
    public int getItemType() {
        return VIEW_TYPE;
    }

    @Override
    public String getItemKey() {
        return gift.id;
    }
}
