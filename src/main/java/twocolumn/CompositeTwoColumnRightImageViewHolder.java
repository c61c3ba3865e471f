package twocolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 1 articles in 2 columns (layout article_composite_2column_1article_right_image): the articles fill its slots in order. */
public class CompositeTwoColumnRightImageViewHolder extends CompositeArticlesViewHolder {
    public CompositeTwoColumnRightImageViewHolder(View itemView) {
        super(itemView);
    }
}
