package app.listeners;

import app.articles.Article;
import app.callbacks4.CallbackDispatcher;
import app.events.CatalogEvent;
import app.events.EventBus;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function1;

/**
 * Keeps a collections screen in step with the user's collections: each change ({@link CatalogEvent},
 * app.callbacks4.CallbackDispatcher kind 14) loads the catalog again while the screen is attached;
 * while it is detached the change is only noted ({@link #pendingCatalog}) and loaded on attach.
 */
public class Presenter {
    /** A change came while detached: the catalog is loaded again on the next attach. */
    public boolean pendingCatalog;

    private final Function1<? super Article, ?> load;
    private final Disposable changes;
    private boolean attached;

    /** {@code load} loads the catalog again; its argument is the article that changed (null: not known). */
    public Presenter(Function1<? super Article, ?> load) {
        this.load = load;
        this.changes = EventBus.INSTANCE.observe(CatalogEvent.class).subscribe(new CallbackDispatcher(this));
    }

    public boolean isAttached() {
        return attached;
    }

    public void attach() {
        attached = true;
        if (pendingCatalog) {
            pendingCatalog = false;
            loadCatalog(null);
        }
    }

    public void detach() {
        attached = false;
    }

    public void loadCatalog(Article changed) {
        load.invoke(changed);
    }

    /** The screen is gone: collection changes no longer reach it. */
    public void destroy() {
        changes.dispose();
    }
}
