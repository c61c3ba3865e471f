package threecolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 2 articles in 3 columns (layout article_composite_3column_2articles_no_image): the articles fill its slots in order. */
public class CompositeThreeColumnTwoArticlesNoImageViewHolder extends CompositeArticlesViewHolder {
    public CompositeThreeColumnTwoArticlesNoImageViewHolder(View itemView) {
        super(itemView);
    }
}
