package items;

import feed.ArticleItem;

/** A feed row that shows only a line of text (app.social.TextOnlyHolder, view type 0). */
public class TextItem implements ArticleItem {
    public static final int VIEW_TYPE = 0;

    /** The text the row shows. */
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public long getItemId() {
        return text == null ? VIEW_TYPE : text.hashCode();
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
