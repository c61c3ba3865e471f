package threecolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 3 articles in 3 columns (layout article_composite_3column_3articles_no_image): the articles fill its slots in order. */
public class CompositeThreeColumnThreeArticlesNoImageViewHolder extends CompositeArticlesViewHolder {
    public CompositeThreeColumnThreeArticlesNoImageViewHolder(View itemView) {
        super(itemView);
    }
}
