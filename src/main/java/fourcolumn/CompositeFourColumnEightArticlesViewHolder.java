package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 8 articles in 4 columns (layout article_composite_4column_8articles_8images): the articles fill its slots in order. */
public class CompositeFourColumnEightArticlesViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnEightArticlesViewHolder(View itemView) {
        super(itemView);
    }
}
