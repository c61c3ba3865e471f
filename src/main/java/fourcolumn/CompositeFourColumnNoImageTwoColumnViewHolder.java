package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 3 articles in 4 columns (layout article_composite_4column_3articles_no_image_2_column): the articles fill its slots in order. */
public class CompositeFourColumnNoImageTwoColumnViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnNoImageTwoColumnViewHolder(View itemView) {
        super(itemView);
    }
}
