package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 3 articles in 4 columns (layout article_composite_4column_3articles_center_2_side_one_row): the articles fill its slots in order. */
public class CompositeFourColumnCenterTwoSideOneRowViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnCenterTwoSideOneRowViewHolder(View itemView) {
        super(itemView);
    }
}
