package app.social;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A bookmarked page set in the bookmarks list (view type 8 of BookmarksHolderFactory, layout
 * article_flow_bookmarks_page_set_item_view): shown and opened like any page set; {@link #source}
 * is the service its pages come from (null: the current one).
 */
public class BookmarkSetHolder extends PageSetViewHolder {
    @Nullable
    public String source;

    public BookmarkSetHolder(View itemView, @Nullable String source) {
        super(itemView);
        this.source = source;
    }
}
