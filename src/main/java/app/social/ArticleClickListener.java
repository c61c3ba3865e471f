/*
 * One click listener class serves an article card, and the kind passed in picks the behavior. Kind
 * 0 triggers the article action with its source info, 1 reports a bookmark, and any other value
 * reports a text change with a null second argument. Each branch null-checks the captured listener
 * and article, then makes exactly one call on the FlowEventListener.
 */
package app.social;

import android.view.View;

import app.articles.Article;
import kotlin.jvm.internal.Intrinsics;
import app.reading.listeners.FlowEventListener;

public final class ArticleClickListener implements View.OnClickListener {

    public final int kind;
    public final FlowEventListener listener;
    public final Article article;

    public ArticleClickListener(FlowEventListener listener, Article article, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FlowEventListener flowEventListener = this.listener;
                Article article = this.article;
                Intrinsics.checkNotNullParameter(flowEventListener, "$listener");
                Intrinsics.checkNotNullParameter(article, "$article");
                // sourceInfo is read from the article at click time, not at construction, so the
                // value current at the click is what gets passed.
                flowEventListener.onArticleAction(article, article.sourceInfo);
                return;
            case 1:
                FlowEventListener flowEventListener2 = this.listener;
                Article article2 = this.article;
                Intrinsics.checkNotNullParameter(flowEventListener2, "$listener");
                Intrinsics.checkNotNullParameter(article2, "$article");
                flowEventListener2.onArticleBookmarked(article2);
                return;
            // The default branch covers every kind other than 0 and 1, so an unexpected kind lands
            // here instead of failing.
            default:
                FlowEventListener flowEventListener3 = this.listener;
                Article article3 = this.article;
                int viewType = ArticleFlowArticleViewHolder.VIEW_TYPE_ARTICLE;
                Intrinsics.checkNotNullParameter(flowEventListener3, "$listener");
                Intrinsics.checkNotNullParameter(article3, "$article");
                flowEventListener3.onArticleTextChanged(article3, null);
                return;
        }
    }
}
