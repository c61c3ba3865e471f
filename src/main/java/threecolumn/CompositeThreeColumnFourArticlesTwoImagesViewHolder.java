package threecolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 4 articles in 3 columns (layout article_composite_3column_4articles_2images): the articles fill its slots in order. */
public class CompositeThreeColumnFourArticlesTwoImagesViewHolder extends CompositeArticlesViewHolder {
    public CompositeThreeColumnFourArticlesTwoImagesViewHolder(View itemView) {
        super(itemView);
    }
}
