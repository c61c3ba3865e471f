/*
 * Zero-argument callback that asks the search results controller's ArticleSearchViewModel to
 * refresh. Invoking it before the controller has set its view model throws
 * UninitializedPropertyAccessException instead of doing nothing.
 */
package app.publications;

import app.callbacks2.ArticleSearchViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshViewModelAction extends Lambda implements Function0 {
    public final SearchResultsController fragment;

    public RefreshViewModelAction(SearchResultsController searchResultsController) {
        super(0);
        this.fragment = searchResultsController;
    }

    @Override
    public final Object invoke() {
        ArticleSearchViewModel articleSearchViewModel = this.fragment.viewModel;
        if (articleSearchViewModel != null) {
            articleSearchViewModel.refresh();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
