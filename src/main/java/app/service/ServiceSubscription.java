package app.service;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Keeps the catalog items a service offers: an item of the service (or of no particular service)
 * is passed on, any other gives nothing. {@code kind} is the caller's tag of the list being built.
 */
public final class ServiceSubscription implements Function<Object, ObservableSource<Object>> {
    public final Service service;
    public final int kind;

    public ServiceSubscription(final Service service, final int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public ObservableSource<Object> apply(final Object value) {
        if (value instanceof CatalogItem) {
            final CatalogItem item = (CatalogItem) value;
            if (this.service != null && item.serviceId != 0L && item.serviceId != this.service.id) {
                return Observable.empty();
            }
        }
        return Observable.just(value);
    }
}
