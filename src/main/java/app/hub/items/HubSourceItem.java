/*
 * Feed list row that carries one toolbar model as its source. It has fixed item type 1002, an id
 * from its identity hash, and no key.
 */
package app.hub.items;

import feed.ArticleItem;

import toolbar.ToolbarModel;

public final class HubSourceItem implements ArticleItem {

    public final ToolbarModel source;

    public HubSourceItem(ToolbarModel toolbarModel) {
        this.source = toolbarModel;
    }

    @Override
    public long getItemId() {
        return (long) hashCode();
    }

    @Override
    public int getItemType() {
        return 1002;
    }

    @Override
    public String getItemKey() {
        return null;
    }
}
