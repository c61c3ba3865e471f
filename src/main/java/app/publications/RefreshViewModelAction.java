package app.publications;

import app.callbacks2.ArticleSearchViewModel;
import app.functions.Function0;
import app.lang.Unit;
import app.runtime.Intrinsics;
import app.runtime.Lambda;

public final class RefreshViewModelAction extends Lambda implements Function0 {
    public final SearchResultsController fragment;

    public RefreshViewModelAction(SearchResultsController searchResultsController) {
        super(0);
        this.fragment = searchResultsController;
    }

    @Override
    public final Object invoke() {
        ArticleSearchViewModel articleSearchViewModel = this.fragment.viewModel;
        // Refreshes the search results. If the controller's viewModel has not been assigned yet,
        // this throws an uninitialized-property exception instead of doing nothing.
        if (articleSearchViewModel != null) {
            articleSearchViewModel.refresh();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
