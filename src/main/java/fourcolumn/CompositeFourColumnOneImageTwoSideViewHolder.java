package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 3 articles in 4 columns (layout article_composite_4column_3articles_one_image_2_side): the articles fill its slots in order. */
public class CompositeFourColumnOneImageTwoSideViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnOneImageTwoSideViewHolder(View itemView) {
        super(itemView);
    }
}
