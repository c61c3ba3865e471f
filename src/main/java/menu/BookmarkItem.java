package menu;

import androidx.annotation.Nullable;

import app.articles.ArticleAction;

/**
 * A menu entry with a checked state, such as "save to collection" that shows whether the article is
 * already bookmarked. A tap runs its action.
 */
public class BookmarkItem extends ItemAdapter {

    public boolean checked;

    public BookmarkItem(int id, int iconRes, @Nullable String title, @Nullable String subtitle,
            final ArticleAction action) {
        super(id, iconRes, title, subtitle, (view, item, position) -> action.execute());
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
