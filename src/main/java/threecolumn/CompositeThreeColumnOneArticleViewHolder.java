package threecolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 1 articles in 3 columns (layout article_composite_3column_1article): the articles fill its slots in order. */
public class CompositeThreeColumnOneArticleViewHolder extends CompositeArticlesViewHolder {
    public CompositeThreeColumnOneArticleViewHolder(View itemView) {
        super(itemView);
    }
}
