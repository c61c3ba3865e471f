/*
 * One click listener class serves two buttons on an article card. The kind given at construction
 * decides whether a click opens the article's menu, anchored on the clicked view, or reports the
 * article as bookmarked. Both branches check that the captured listener and article are non-null
 * before forwarding.
 */
package app.social;

import android.view.View;

import app.articles.Article;
import kotlin.jvm.internal.Intrinsics;
import app.reading.listeners.FlowEventListener;

public final class ArticleActionListener implements View.OnClickListener {

    public final int kind;
    public final FlowEventListener listener;
    public final Article article;

    public ArticleActionListener(FlowEventListener listener, Article article, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the menu. Every other value, not just 1, goes to the bookmark callback.
        switch (this.kind) {
            case 0:
                FlowEventListener flowEventListener = this.listener;
                Article article = this.article;
                // The Kotlin runtime check throws if the captured value is null, so a listener
                // built with a null argument fails only when clicked.
                Intrinsics.checkNotNullParameter(flowEventListener, "$listener");
                Intrinsics.checkNotNullParameter(article, "$article");
                flowEventListener.onArticleMenuClick(article, view);
                return;
            default:
                FlowEventListener flowEventListener2 = this.listener;
                Article article2 = this.article;
                int viewType = ArticleFlowArticleViewHolder.VIEW_TYPE_ARTICLE;
                Intrinsics.checkNotNullParameter(flowEventListener2, "$listener");
                Intrinsics.checkNotNullParameter(article2, "$article");
                flowEventListener2.onArticleBookmarked(article2);
                return;
        }
    }
}
