package functions;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.BiFunction;
import repository.CatalogRepository;

/**
 * Joins a list of cids with the catalog details loaded for them (CatalogRepository.loadDetails):
 * kind 2 gives the catalog items in the order of the cids, leaving out the cids the catalog lacks.
 */
public final class CatalogCombiner implements BiFunction<List<?>, Map<String, CatalogItem>, List<CatalogItem>> {

    /** The repository the details came from. */
    public final CatalogRepository catalog;
    public final int kind;

    public CatalogCombiner(CatalogRepository catalog, int kind) {
        this.catalog = catalog;
        this.kind = kind;
    }

    @Override
    public List<CatalogItem> apply(List<?> cids, Map<String, CatalogItem> details) {
        if (kind != 2) {
            throw new IllegalStateException("CatalogCombiner kind " + kind + " is not known");
        }
        List<CatalogItem> items = new ArrayList<>(cids.size());
        for (Object cid : cids) {
            CatalogItem item = details.get(String.valueOf(cid));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
