/*
 * Each catalog item this consumer receives replaces catalogState with a Success resource that
 * wraps it, so observers of that state see the newest loaded entry.
 */
package handlers;

import app.catalog3.CatalogViewModel;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import io.reactivex.functions.Consumer;

/** Publishes the loaded catalog entry in the catalog view model's catalog state. */
public final class CatalogSuccessHandler implements Consumer<CatalogItem> {
    public final CatalogViewModel viewModel;

    public CatalogSuccessHandler(final CatalogViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(final CatalogItem item) {
        this.viewModel.catalogState.setValue(new Resource.Success<>(item, false, 2));
    }
}
