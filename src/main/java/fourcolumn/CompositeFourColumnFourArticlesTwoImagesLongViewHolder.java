package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 4 articles in 4 columns (layout article_composite_4column_4articles_2images_long): the articles fill its slots in order. */
public class CompositeFourColumnFourArticlesTwoImagesLongViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnFourArticlesTwoImagesLongViewHolder(View itemView) {
        super(itemView);
    }
}
