/*
 * An article flow holder that adds only a VIEW_TYPE constant of 0 to its parent.
 */
package app.social;

import android.view.View;

public class ExpandedArticleHolder extends ArticleFlowArticleViewHolder {

    public static final int VIEW_TYPE = 0;

    public ExpandedArticleHolder(View itemView) {
        super(itemView);
    }
}
