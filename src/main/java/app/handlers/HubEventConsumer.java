package app.handlers;

import app.callbacks2.HubViewModel;
import io.reactivex.functions.Consumer;

/**
 * Answers a HubRefreshEvent for an issues hub: its content is loaded again with the term it shows
 * (HubViewModel.search: each cid's issues again, or, without cids, the filter's search).
 */
public final class HubEventConsumer implements Consumer<Object> {

    public final HubViewModel viewModel;

    public HubEventConsumer(HubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object event) {
        viewModel.search(viewModel.searchTerm);
    }
}
