package fourcolumn;

import android.view.View;

import app.social.CompositeArticlesViewHolder;

/** Composite block of 5 articles in 4 columns (layout article_composite_4column_5articles_3images): the articles fill its slots in order. */
public class CompositeFourColumnFiveArticlesThreeImagesViewHolder extends CompositeArticlesViewHolder {
    public CompositeFourColumnFiveArticlesThreeImagesViewHolder(View itemView) {
        super(itemView);
    }
}
