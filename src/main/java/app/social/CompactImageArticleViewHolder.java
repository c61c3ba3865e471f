package app.social;

import android.view.View;
import android.view.ViewGroup;

import articles.Article2;

/**
 * The home feed's compact card with a picture (view type 104,
 * R.layout.article_homefeed_compact_image): the title beside a square thumbnail in the size the
 * layout gives it.
 */
public class CompactImageArticleViewHolder extends ArticleFlowArticleViewHolder {

    public CompactImageArticleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(int column, Article2 image) {
        return imageView.getLayoutParams();
    }

    @Override
    public boolean isLargeLayout() {
        return false;
    }

    @Override
    public boolean hasFullWidthImage() {
        return false;
    }
}
