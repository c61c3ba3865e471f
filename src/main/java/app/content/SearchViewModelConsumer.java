package app.content;

import io.reactivex.functions.Consumer;

/**
 * What the search screen's typed text does to its {@link SearchViewModel} once it settles (the view model
 * subscribes it to the debounced text relay, kind 0): the text becomes the model's last query and goes to
 * the publications search of its filter controller, as the filter controller's own text handler does
 * (app.callbacks4.CallbackDispatcher kind 24: an empty text cancels and resets, a new text searches).
 */
public final class SearchViewModelConsumer implements Consumer<Object> {
    public final SearchViewModel viewModel;
    public final int kind;

    public SearchViewModelConsumer(SearchViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) throws Exception {
        String text = value != null ? value.toString() : "";
        viewModel.lastQuery = text;
        new app.callbacks4.CallbackDispatcher(viewModel.filterController).accept(text);
    }
}
