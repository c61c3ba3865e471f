package app.social;

import android.view.View;

/**
 * The home feed's inverted card (view type 105, R.layout.article_homefeed_invert): the article
 * card with its text above the picture (the layout puts the text block first).
 */
public class InvertArticleViewHolder extends ArticleFlowArticleViewHolder {

    public InvertArticleViewHolder(View itemView) {
        super(itemView);
    }
}
