package twocolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 2 articles in 2 columns (layout article_composite_2column_2articles_no_images): the articles fill its slots in order. */
public class CompositeTwoColumnTwoArticlesNoImagesViewHolder extends CompositeArticlesViewHolder {
    public CompositeTwoColumnTwoArticlesNoImagesViewHolder(View itemView) {
        super(itemView);
    }
}
