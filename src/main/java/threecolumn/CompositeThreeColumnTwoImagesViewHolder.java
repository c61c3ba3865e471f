package threecolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 3 articles in 3 columns (layout article_composite_3column_3articles_2images): the articles fill its slots in order. */
public class CompositeThreeColumnTwoImagesViewHolder extends CompositeArticlesViewHolder {
    public CompositeThreeColumnTwoImagesViewHolder(View itemView) {
        super(itemView);
    }
}
