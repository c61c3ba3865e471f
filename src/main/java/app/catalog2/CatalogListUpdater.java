/*
 * Feeds item lists into a catalog. As a consumer it applies each list it receives; as a
 * bi-function it applies the second list and passes the first through unchanged.
 */
package app.catalog2;

import com.evsanor.dravino.android.core.catalog.Catalog;

import java.util.List;

public final class CatalogListUpdater implements io.reactivex.functions.Consumer, io.reactivex.functions.BiFunction {
    public final int id;
    public final Catalog catalog;

    public CatalogListUpdater(Catalog catalog, int id) {
        this.id = id;
        this.catalog = catalog;
    }

    @Override // io.reactivex.functions.BiFunction
    public Object apply(Object obj, Object other) {
        Catalog target = this.catalog;
        List list = (List) obj;
        target.applyItems((List) other);
        return list;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        this.catalog.applyItems((List) obj);
    }
}
