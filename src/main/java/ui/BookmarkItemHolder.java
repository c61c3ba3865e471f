package ui;

import android.view.View;

import app.social.ArticleFlowArticleViewHolder;

/**
 * A bookmarked article in the bookmarks list (layout article_native_bookmarks_item_view): the feed's
 * article card, bound the same way (the bookmarks factory gives it the plain bookmark binder).
 */
public class BookmarkItemHolder extends ArticleFlowArticleViewHolder {
    public static final int VIEW_TYPE = ArticleFlowArticleViewHolder.VIEW_TYPE;

    public BookmarkItemHolder(View itemView) {
        super(itemView);
    }
}
