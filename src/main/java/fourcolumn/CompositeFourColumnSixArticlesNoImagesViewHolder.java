package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 6 articles in 4 columns (layout article_composite_4column_6articles_no_images): the articles fill its slots in order. */
public class CompositeFourColumnSixArticlesNoImagesViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnSixArticlesNoImagesViewHolder(View itemView) {
        super(itemView);
    }
}
