package app.social;

import android.view.View;
import android.view.ViewGroup;

import articles.Article2;

/**
 * The home feed's small card (view type 102, R.layout.article_homefeed_small): a small picture
 * beside the title, in the size the layout gives it.
 */
public class SmallArticleViewHolder extends ArticleFlowArticleViewHolder {

    public SmallArticleViewHolder(View itemView) {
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
