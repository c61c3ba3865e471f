package app.newspapers;

import app.injection.AppContext;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import io.reactivex.Single;

import java.util.List;

/**
 * The titles a catalog filter selects, read from the app's catalog service (app.content.CatalogLoader
 * holds one; the loader maps the answer for its filter with app.content.FilterResultMapper).
 */
public final class NewspaperRepository {

    /** The titles {@code filter} selects, loaded when subscribed. */
    public Single<List<CatalogItem>> load(NewspaperFilter filter) {
        return AppContext.get().getCatalogService().loadCatalog(filter);
    }
}
