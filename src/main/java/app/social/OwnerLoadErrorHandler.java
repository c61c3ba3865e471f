/*
 * Error consumer for the owner lookup. It prints the failure's stack trace and then fills the row
 * from the article reference alone with page titles off, so a failed lookup still shows the owner,
 * pages and avatar.
 */
package app.social;

import io.reactivex.functions.Consumer;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import refs.ArticleRef;

public class OwnerLoadErrorHandler implements Consumer {

    public final OwnerHolder owner;
    public final ArticleRef article;
    public final FlowEventListener listener;
    public final ArticleLayoutManager layoutManager;

    public OwnerLoadErrorHandler(OwnerHolder owner, ArticleRef article, FlowEventListener listener,
                                 ArticleLayoutManager layoutManager) {
        this.owner = owner;
        this.article = article;
        this.listener = listener;
        this.layoutManager = layoutManager;
    }

    @Override
    public void accept(Object o) throws Exception {
        ((Throwable) o).printStackTrace();
        // showTitles is false because this path runs only when the catalog had no entry to supply
        // that setting.
        owner.bindOwner(article, false, listener, layoutManager);
    }
}
