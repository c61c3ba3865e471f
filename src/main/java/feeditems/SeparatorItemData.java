package feeditems;

import feed.ArticleItem;

/**
 * A section header between the feed's blocks: the section's key (what a click on it opens) and the
 * title it shows.
 */
public class SeparatorItemData implements ArticleItem {
    /** The view type of section headers. */
    public static final int TYPE = 24;

    public final String key;
    public final String title;

    public SeparatorItemData(String key, String title) {
        this.key = key;
        this.title = title;
    }

    @Override
    public long getItemId() {
        return ("separator:" + key).hashCode();
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    @Override
    public String getItemKey() {
        return key;
    }
}
