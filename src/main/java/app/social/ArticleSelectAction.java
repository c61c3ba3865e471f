/*
 * A deferred action that, when invoked, asks the flow listener to open the source of a captured
 * article.
 */
package app.social;

import app.reading.listeners.FlowEventListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.articles.Article;

public final class ArticleSelectAction extends Lambda<Unit> implements Function0<Unit> {

    public final Article article;
    public final FlowEventListener listener;

    public ArticleSelectAction(FlowEventListener listener, Article article) {
        super(0);
        this.listener = listener;
        this.article = article;
    }

    @Override // Function0
    public final Unit invoke() {
        // Needs the article and its source to be non-null, and passes only the source's key to the
        // listener.
        this.listener.openSource(this.article.source.getKey());
        return Unit.INSTANCE;
    }
}
