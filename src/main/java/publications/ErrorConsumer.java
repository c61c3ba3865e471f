package publications;

import com.evsanor.dravino.android.core.Resource;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The failure of a publications search (app.callbacks3.CallbackDispatcher kind 23): when the results still
 * hold the Loading value the search started with, they become an error that keeps the results shown before
 * and can be retried; a failure of a search that was since replaced is dropped. {@code kind} says which
 * search failed (1: the query's first page).
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final ContentSearchViewModel viewModel;
    public final Resource.Loading<?> startLoadingValue;
    public final int kind;

    public ErrorConsumer(ContentSearchViewModel viewModel, Resource.Loading<?> startLoadingValue, int kind) {
        this.viewModel = viewModel;
        this.startLoadingValue = startLoadingValue;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        if (viewModel.results.getValue() != startLoadingValue) {
            return;
        }
        String message = error.getMessage();
        viewModel.results.setValue(Resource.toError(viewModel.results.getValue(),
                message == null ? "" : message, true, null, false, 12, null));
    }
}
