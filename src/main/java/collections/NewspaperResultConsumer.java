package collections;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Takes the titles loaded for a collection screen (app.ui.rss.CollectionFragment). Kind 0: the
 * publication of the view model's cid becomes its loading state's value; the title of an
 * unnamed collection comes from it.
 */
public final class NewspaperResultConsumer implements Consumer<List<CatalogItem>> {
    public final CollectionViewModel viewModel;
    public final int kind;

    public NewspaperResultConsumer(CollectionViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(List<CatalogItem> newspapers) {
        CatalogItem found = null;
        if (newspapers != null) {
            for (CatalogItem item : newspapers) {
                if (found == null || (viewModel.cid != null && viewModel.cid.equals(item.cid))) {
                    found = item;
                }
                if (viewModel.cid != null && viewModel.cid.equals(item.cid)) {
                    break;
                }
            }
        }
        // An empty answer finishes the load without an item: the screen keeps its own title.
        viewModel.loadingState.setValue(new Resource.Success<>(found, false));
    }
}
