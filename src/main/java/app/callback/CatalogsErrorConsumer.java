package app.callback;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.List;

import app.content.CatalogHolder;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Error side of CatalogHolder.loadCatalogs: the holder's catalogs become failed (retry allowed,
 * the list loaded before kept, empty message), and that same state goes to the caller's callback.
 */
public final class CatalogsErrorConsumer implements Consumer<Throwable> {

    public final CatalogHolder holder;
    public final Function1<? super Resource<List<CatalogItem>>, ?> callback;

    public CatalogsErrorConsumer(CatalogHolder holder, Function1<? super Resource<List<CatalogItem>>, ?> callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable error) {
        holder.catalogs = Resource.copyDefault(holder.catalogs, "", true, null, false, 12, null);
        callback.invoke(holder.catalogs);
    }
}
