package twocolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 3 articles in 2 columns (layout article_composite_2column_3articles): the articles fill its slots in order. */
public class CompositeTwoColumnThreeArticlesViewHolder extends CompositeArticlesViewHolder {
    public CompositeTwoColumnThreeArticlesViewHolder(View itemView) {
        super(itemView);
    }
}
