package devices;

import collections.CollectionViewModel;
import errors.ErrorResources;
import io.reactivex.functions.Consumer;

/** Publishes a failed owner (title) request as the error of the collection view model's title state. */
public final class TitleErrorConsumer implements Consumer<Throwable> {
    public final CollectionViewModel viewModel;

    public TitleErrorConsumer(final CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(final Throwable t) {
        this.viewModel._titleState.setValue(ErrorResources.toResource(t, this.viewModel.resources));
    }
}
