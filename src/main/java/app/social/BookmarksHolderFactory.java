/*
 * Picks a view holder for bookmark lists from the view type. Type 1 gives an article cell and type
 * 8 a bookmark set holder. Six article types get bookmark layouts, and every other type falls back
 * to the base factory.
 */
package app.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;
import feed.ArticleCard;
import ui.BookmarkImageHolder;
import ui.BookmarkItemHolder;

public final class BookmarksHolderFactory extends BlockHolderFactory {

    @Override // BlockHolderFactory
    public PlaceholderViewHolder<?> createViewHolder(ViewGroup root, int viewType) {
        if (viewType == 1) {
            return ArticleCellHolder.create(root);
        } else if (viewType != 8) {
            PlaceholderViewHolder<ArticleCard> holder;
            switch (viewType) {
                case 2:
                case 101:
                case 102:
                case 103:
                case 105:
                case 106: {
                    // Types 2, 101 to 103, 105 and 106 share the plain bookmark item layout; only
                    // 104 uses the one-image layout.
                    final View view = ViewInflater.inflate(root, R.layout.article_native_bookmarks_item_view, root, false);
                    holder = new BookmarkItemHolder(view);
                    // Installs the shared bookmark icon binder; this only has an effect when the
                    // holder is an ArticleFlowArticleViewHolder.
                    holder.resetBookmarkBinder();
                    return holder;
                }

                case 104: {
                    final View view = ViewInflater.inflate(root, R.layout.article_native_bookmarks_one_image_item_view, root, false);
                    holder = new BookmarkImageHolder(view);
                    holder.resetBookmarkBinder();
                    return holder;
                }
            }
            return super.createViewHolder(root, viewType);


        } else {
            // Type 8 inflates the set layout directly instead of through ViewInflater, and the set
            // holder gets null as its second argument.
            final View view = LayoutInflater.from((root == null) ? null : root.getContext()).inflate(R.layout.article_flow_bookmarks_page_set_item_view, root, false);
            return new BookmarkSetHolder(view, null);
        }
    }
}
