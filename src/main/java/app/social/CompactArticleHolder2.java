/*
 * An article flow holder that adds nothing to its parent except a VIEW_TYPE constant of 0.
 */
package app.social;

import android.view.View;

public class CompactArticleHolder2 extends ArticleFlowArticleViewHolder {

    public static final int VIEW_TYPE = 0;

    public CompactArticleHolder2(View itemView) {
        super(itemView);
    }
}
