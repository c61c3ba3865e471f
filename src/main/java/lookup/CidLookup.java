package lookup;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.NewspaperProvider;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import app.data.QueryHolder;
import filters.NewspaperFilters;

/**
 * Finds the catalog title of a cid in the data source of a "my newspapers" repository
 * (app.data.QueryHolder type 8 keeps it in _super); QueryHolder.fetchNewspaperByCid runs it off the
 * main thread before the title is added or removed. Fails when the catalog holds no such title.
 */
public final class CidLookup implements Callable<CatalogItem> {
    public final QueryHolder repository;
    public final String cid;

    public CidLookup(QueryHolder repository, String cid) {
        this.repository = repository;
        this.cid = cid;
    }

    @Override
    public CatalogItem call() throws Exception {
        NewspaperFilter filter = NewspaperFilters.createDefault();
        filter.cid = cid;
        List<CatalogItem> found = ((NewspaperProvider) repository._super).filter(filter, null);
        if (found.isEmpty()) {
            throw new NoSuchElementException("No title " + cid);
        }
        return found.get(0);
    }
}
