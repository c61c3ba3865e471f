package threecolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 2 articles in 3 columns (layout article_composite_3column_2articles_left_image): the articles fill its slots in order. */
public class CompositeThreeColumnTwoArticlesLeftImageViewHolder extends CompositeArticlesViewHolder {
    public CompositeThreeColumnTwoArticlesLeftImageViewHolder(View itemView) {
        super(itemView);
    }
}
