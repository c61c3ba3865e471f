package items;

import feed.ArticleItem;

/** A feed row whose text view is left empty (app.social.TextClearHolder, view type 0): it carries nothing. */
public class ClearItem implements ArticleItem {
    public static final int VIEW_TYPE = 0;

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
