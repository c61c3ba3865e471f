package app.social;

import android.view.View;

/**
 * The home feed's compact card (view type 103, R.layout.article_homefeed_compact): title and
 * summary without a picture.
 */
public class CompactArticleViewHolder extends ArticleFlowArticleViewHolder {

    public CompactArticleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public boolean showsImage() {
        return false;
    }
}
