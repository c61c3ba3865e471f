package threecolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 6 articles in 3 columns (layout article_composite_3column_6articles): the articles fill its slots in order. */
public class CompositeThreeColumnSixArticlesViewHolder extends CompositeArticlesViewHolder {
    public CompositeThreeColumnSixArticlesViewHolder(View itemView) {
        super(itemView);
    }
}
