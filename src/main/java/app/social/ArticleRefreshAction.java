/*
 * Wraps a holder, an article and a flow listener as a no-argument Kotlin function, so the article
 * click can be run later by calling invoke.
 */
package app.social;

import app.reading.listeners.FlowEventListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.articles.Article;

public final class ArticleRefreshAction extends Lambda<Unit> implements Function0<Unit> {

    public final ArticleFlowArticleViewHolder holder;
    public final Article article;
    public final FlowEventListener listener;

    public ArticleRefreshAction(ArticleFlowArticleViewHolder holder, Article article, FlowEventListener listener) {
        super(0);
        this.holder = holder;
        this.article = article;
        this.listener = listener;
    }

    @Override // Function0
    public final Unit invoke() {
        // Delegates to the holder class's static click handler and returns Unit, as Function0
        // requires.
        ArticleFlowArticleViewHolder.handleArticleClick(this.holder, this.article, this.listener);
        return Unit.INSTANCE;
    }
}
