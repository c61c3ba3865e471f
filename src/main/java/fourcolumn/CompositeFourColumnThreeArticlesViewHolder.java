package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 3 articles in 4 columns (layout article_composite_4column_3articles): the articles fill its slots in order. */
public class CompositeFourColumnThreeArticlesViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnThreeArticlesViewHolder(View itemView) {
        super(itemView);
    }
}
