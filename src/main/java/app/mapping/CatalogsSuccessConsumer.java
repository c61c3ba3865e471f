package app.mapping;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.List;

import app.content.CatalogHolder;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Success side of CatalogHolder.loadCatalogs: the titles found become the holder's catalogs (built
 * from the state before the load), and that state goes to the caller's callback. A load asked for
 * while this one ran (pendingRequest) starts afresh from there.
 */
public final class CatalogsSuccessConsumer implements Consumer<List<CatalogItem>> {
    /** The list the load's mapper answers for an empty catalog. */
    public final List emptyResponse;
    public final CatalogHolder holder;
    public final Resource<List<CatalogItem>> previous;
    public final Function1 callback;

    public CatalogsSuccessConsumer(List emptyResponse, CatalogHolder holder, Resource<List<CatalogItem>> previous,
            Function1 callback) {
        this.emptyResponse = emptyResponse;
        this.holder = holder;
        this.previous = previous;
        this.callback = callback;
    }

    @Override
    public void accept(List<CatalogItem> catalogs) {
        holder.catalogs = Resource.copyWithData(previous, catalogs, false, 2, null);
        if (holder.pendingRequest) {
            holder.pendingRequest = false;
            holder.catalogs = new Resource.Idle<>();
            // The callback hears from the new load when it ends.
            holder.loadCatalogs(callback);
            return;
        }
        callback.invoke(holder.catalogs);
    }
}
