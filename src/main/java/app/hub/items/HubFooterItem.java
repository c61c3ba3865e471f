/*
 * Footer row for the feed list, with fixed item type 1004, an id from its identity hash, and no
 * key.
 */
package app.hub.items;

import feed.ArticleItem;

public final class HubFooterItem implements ArticleItem {

    @Override
    public long getItemId() {
        return (long) hashCode();
    }

    @Override
    public int getItemType() {
        return 1004;
    }

    @Override
    public String getItemKey() {
        return null;
    }
}
