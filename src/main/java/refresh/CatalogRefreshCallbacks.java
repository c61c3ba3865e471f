package refresh;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The ends of a {@link CatalogRefresher} refresh, picked by kind:
 * <ul>
 * <li>0: the load failed (a Throwable): the refresh is over, {@code loading} goes back to false;</li>
 * <li>1: the catalog's items were read: they are posted to {@code items}.</li>
 * </ul>
 */
public final class CatalogRefreshCallbacks implements Consumer<Object> {

    public final CatalogRefresher refresher;
    public final int kind;

    public CatalogRefreshCallbacks(CatalogRefresher refresher, int kind) {
        this.refresher = refresher;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        if (kind == 0) {
            refresher.loading.postValue(Boolean.FALSE);
        } else {
            refresher.items.postValue((List<CatalogItem>) value);
        }
    }
}
