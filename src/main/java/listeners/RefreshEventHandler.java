package listeners;

import catalog.CatalogController;
import events.RefreshEvent;
import io.reactivex.functions.Consumer;

/** Lets the catalog controller load again what it lacks when a RefreshEvent is posted. */
public final class RefreshEventHandler implements Consumer<RefreshEvent> {
    public final CatalogController controller;

    public RefreshEventHandler(final CatalogController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(final RefreshEvent event) {
        this.controller.refresh();
    }
}
