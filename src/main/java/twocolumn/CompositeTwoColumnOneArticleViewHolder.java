package twocolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 1 articles in 2 columns (layout article_composite_2column_1article): the articles fill its slots in order. */
public class CompositeTwoColumnOneArticleViewHolder extends CompositeArticlesViewHolder {
    public CompositeTwoColumnOneArticleViewHolder(View itemView) {
        super(itemView);
    }
}
