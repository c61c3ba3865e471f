package app.datasource;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

import app.injection.AppContext;

/** The catalog's titles for the payment screens: the title of a cid, as a list (empty when the catalog lacks it). */
public class CatalogDataSource {
    public List<CatalogItem> findByCid(String cid) {
        List<CatalogItem> items = new ArrayList<>();
        if (cid == null) {
            return items;
        }
        try {
            items.add(AppContext.getInstance().getCatalogService().getItem(cid).blockingGet());
        } catch (RuntimeException e) {
            // not in the current catalog: no title
        }
        return items;
    }
}
