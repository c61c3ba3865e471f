package callbacks;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import app.data.QueryHolder;
import io.reactivex.functions.Consumer;

/**
 * Adds a loaded title to (or, with {@code add} false, removes it from) the user's "my newspapers"
 * of {@link #service} on the server, through the repository's request
 * (QueryHolder.addOrRemoveMyNewspaper), and waits until it is done.
 */
public class AddToServiceFunction implements Consumer<CatalogItem> {
    public final QueryHolder repository;
    public final Service service;
    public final boolean add;

    public AddToServiceFunction(QueryHolder repository, Service service, boolean add) {
        this.repository = repository;
        this.service = service;
        this.add = add;
    }

    @Override
    public void accept(CatalogItem newspaper) {
        repository.addOrRemoveMyNewspaper(service, newspaper, add).ignoreElements().blockingAwait();
    }
}
