package app.social;

import android.view.View;

/**
 * The home feed's plain article card (view type 106): the article card of the reading feeds
 * (R.layout.article_flow_article) under its own class, so the adapter keeps home feed rows and
 * type-2 rows apart.
 */
public class HomeFeedFlowArticleViewHolder extends ArticleFlowArticleViewHolder {

    public HomeFeedFlowArticleViewHolder(View itemView) {
        super(itemView);
    }
}
