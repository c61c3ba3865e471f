package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 3 articles in 4 columns (layout article_composite_4column_3articles_no_image_one_side_image): the articles fill its slots in order. */
public class CompositeFourColumnNoImageOneSideImageViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnNoImageOneSideImageViewHolder(View itemView) {
        super(itemView);
    }
}
