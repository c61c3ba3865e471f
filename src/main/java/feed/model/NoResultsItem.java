package feed.model;

import feed.ArticleItem;

/** The row of a search that found nothing (view type 5: app.social.SearchNothingViewHolder). */
public final class NoResultsItem implements ArticleItem {
    public static final int VIEW_TYPE = 5;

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
