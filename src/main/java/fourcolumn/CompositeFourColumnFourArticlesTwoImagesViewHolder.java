package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 4 articles in 4 columns (layout article_composite_4column_4articles_2images): the articles fill its slots in order. */
public class CompositeFourColumnFourArticlesTwoImagesViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnFourArticlesTwoImagesViewHolder(View itemView) {
        super(itemView);
    }
}
