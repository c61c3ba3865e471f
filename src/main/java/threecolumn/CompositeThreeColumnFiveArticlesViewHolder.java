package threecolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 5 articles in 3 columns (layout article_composite_3column_5articles): the articles fill its slots in order. */
public class CompositeThreeColumnFiveArticlesViewHolder extends CompositeArticlesViewHolder {
    public CompositeThreeColumnFiveArticlesViewHolder(View itemView) {
        super(itemView);
    }
}
