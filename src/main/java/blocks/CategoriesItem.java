package blocks;

import java.util.List;

import feed.ArticleItem;

/** The home feed's categories section (view type 23, CategoriesHolder): the categories' hub items under the group's title. */
public final class CategoriesItem implements ArticleItem {
    public static final int VIEW_TYPE = 23;

    public final List<?> categories;
    public final String title;

    public CategoriesItem(List<?> categories, String title) {
        this.categories = categories;
        this.title = title;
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
        return null;
    }
}
