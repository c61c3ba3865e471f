package handlers;

import app.catalog3.CatalogViewModel;
import errors.ErrorResources;
import io.reactivex.functions.Consumer;

/** Publishes a failed collections load as the error of the catalog view model's document state. */
public final class CollectionsErrorHandler implements Consumer<Throwable> {
    public final CatalogViewModel viewModel;

    public CollectionsErrorHandler(final CatalogViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(final Throwable t) {
        this.viewModel.documentState.setValue(ErrorResources.fromThrowable(t, this.viewModel.resources));
    }
}
