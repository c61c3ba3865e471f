package app.loaders;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.callbacks2.HubViewModel;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

/**
 * Looks up, off the main thread, the title of each of an issues hub's publications (one per cid, in
 * the cids' order) in the current service's catalog; a cid the catalog lacks gets "". The result
 * goes to HubResultConsumer.
 */
public final class HubLoadCallable implements Callable<List<String>> {

    public final HubViewModel viewModel;

    public HubLoadCallable(HubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<String> call() {
        List<String> cids = viewModel.getCids();
        List<String> titles = new ArrayList<>(cids.size());
        for (String cid : cids) {
            CatalogItem item = AppContext.get().getCatalogService().findByCid(cid);
            titles.add(item == null || item.title == null ? "" : item.title);
        }
        return titles;
    }
}
