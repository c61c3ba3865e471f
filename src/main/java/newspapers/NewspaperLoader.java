package newspapers;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import app.data.QueryHolder;
import app.injection.AppContext;
import filters.NewspaperFilters;
import io.reactivex.SingleEmitter;

/**
 * Loads titles of the current service's catalog (through AppContext.getNewspaperProvider()): as a
 * task, the title of {@link #cid} (app.account.ResultMapper kind 0 loads it before adding it to
 * another service through {@link #repository}); or the titles a filter selects
 * ({@link #loadNewspapers}).
 */
public class NewspaperLoader implements Callable<CatalogItem> {

    /** The "my newspapers" repository the loaded title is handed to. */
    public final QueryHolder repository;
    public final String cid;

    public NewspaperLoader(QueryHolder repository, String cid) {
        this.repository = repository;
        this.cid = cid;
    }

    /** The title of {@link #cid}; fails when the catalog holds none. */
    @Override
    public CatalogItem call() throws Exception {
        NewspaperFilter filter = NewspaperFilters.createDefault();
        filter.cid = cid;
        List<CatalogItem> found = AppContext.get().getNewspaperProvider().filter(filter, null);
        if (found.isEmpty()) {
            throw new NoSuchElementException("No title " + cid);
        }
        return found.get(0);
    }

    /**
     * The titles {@code filter} selects, read at once; stops early once {@code emitter} is disposed.
     * A catalog that can't be loaded fails with an IllegalStateException.
     */
    public List<CatalogItem> loadNewspapers(NewspaperFilter filter, SingleEmitter<?> emitter) {
        try {
            return AppContext.get().getNewspaperProvider().filter(filter, emitter);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the catalog", e);
        }
    }
}
