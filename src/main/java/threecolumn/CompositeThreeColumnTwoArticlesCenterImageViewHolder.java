package threecolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 2 articles in 3 columns (layout article_composite_3column_2articles_center_image): the articles fill its slots in order. */
public class CompositeThreeColumnTwoArticlesCenterImageViewHolder extends CompositeArticlesViewHolder {
    public CompositeThreeColumnTwoArticlesCenterImageViewHolder(View itemView) {
        super(itemView);
    }
}
