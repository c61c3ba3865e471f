package app.catalog2;

import com.evsanor.dravino.android.core.catalog.Catalog;

import java.util.List;

public final class CatalogListUpdater implements am.Consumer, am.BiFunction {
    public final int id;
    public final Catalog catalog;

    public CatalogListUpdater(Catalog catalog, int id) {
        this.id = id;
        this.catalog = catalog;
    }

    @Override // am.BiFunction
    public Object apply(Object obj, Object other) {
        Catalog target = this.catalog;
        List list = (List) obj;
        target.applyItems((List) other);
        return list;
    }

    @Override // am.Consumer
    public void accept(Object obj) {
        // Applies the emitted list directly.
        this.catalog.applyItems((List) obj);
    }
}
