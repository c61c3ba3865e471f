/*
 * Holds the user's interests for the home feed's interests section; the fixed view type 25 doubles
 * as the item id, so every instance reports id 25 and type 25.
 */
package blocks;

import java.util.List;

import feed.ArticleItem;

/** The home feed's interests section (view type 25): the user's interests (books.TagsState.interests). */
public final class InterestsItem implements ArticleItem {
    public static final int VIEW_TYPE = 25;

    public final List<?> interests;

    public InterestsItem(List<?> interests) {
        this.interests = interests;
    }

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
        // No item key is given, so items of this kind carry none.
        return null;
    }
}
