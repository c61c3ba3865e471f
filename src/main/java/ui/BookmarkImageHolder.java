package ui;

import android.view.View;

import app.social.ArticleFlowArticleViewHolder;

/**
 * A bookmarked article with one picture in the bookmarks list (view type 104, layout
 * article_native_bookmarks_one_image_item_view): the feed's article card, bound the same way.
 */
public class BookmarkImageHolder extends ArticleFlowArticleViewHolder {
    public BookmarkImageHolder(View itemView) {
        super(itemView);
    }
}
