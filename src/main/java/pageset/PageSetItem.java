package pageset;

import feed.ArticleItem;

/** A page set as a row of a reading flow (view type 8: app.social.PageSetViewHolder). */
public final class PageSetItem implements ArticleItem {
    public static final int VIEW_TYPE = 8;

    public final PageSet pageSet;

    public PageSetItem(PageSet pageSet) {
        this.pageSet = pageSet;
    }

    @Override
    public long getItemId() {
        return System.identityHashCode(pageSet);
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
