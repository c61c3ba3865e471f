package twocolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 4 articles in 2 columns (layout article_composite_2column_4articles_1large_2small_images): the articles fill its slots in order. */
public class CompositeTwoColumnFourArticlesLargeSmallViewHolder extends CompositeArticlesViewHolder {
    public CompositeTwoColumnFourArticlesLargeSmallViewHolder(View itemView) {
        super(itemView);
    }
}
