package catalogitems;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.injection.AppContext;
import io.reactivex.Single;

/**
 * The catalog load that stands between the launch screen and the main screen (launch.LaunchActivity):
 * the current service's catalog, loaded on the io scheduler. The same request is sent again when
 * it fails (app.dispatch.ActionCallback kind 23). {@link #attempts} counts the sends.
 */
public class CatalogRequest {

    public final NewspaperFilter filter;
    public int attempts;

    public CatalogRequest(NewspaperFilter filter) {
        this.filter = filter;
    }

    /** Sends the request (again). */
    public Single<List<CatalogItem>> load() {
        attempts++;
        return AppContext.get().getCatalogService().loadCatalog(filter);
    }
}
