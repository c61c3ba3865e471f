package twocolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 4 articles in 2 columns (layout article_composite_2column_4articles): the articles fill its slots in order. */
public class CompositeTwoColumnFourArticlesViewHolder extends CompositeArticlesViewHolder {
    public CompositeTwoColumnFourArticlesViewHolder(View itemView) {
        super(itemView);
    }
}
