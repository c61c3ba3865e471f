/*
 * Provides a no-argument function that detaches a search results view from the search view model.
 * Calling it removes the view's two LiveData observers and returns Unit.
 */
package app.publications.ui;

import app.callbacks2.ArticleSearchViewModel;
import com.evsanor.dravino.android.publications.view.SearchResultsPublicationsView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchResultsRefreshAction extends Lambda implements Function0 {

    public final ArticleSearchViewModel model;
    public final SearchResultsPublicationsView resultsView;

    public SearchResultsRefreshAction(SearchResultsPublicationsView resultsView, ArticleSearchViewModel model) {
        super(0);
        this.resultsView = resultsView;
        this.model = model;
    }

    @Override
    public Object invoke() {
        SearchResultsPublicationsView resultsView = this.resultsView;
        ArticleSearchViewModel viewModel = this.model;
        int i = SearchResultsPublicationsView.defaultOffset;
        Objects.requireNonNull(resultsView);
        // The view is itself the observer of results, while state is observed through its separate
        // stateObserver. Each removal must pass the same instance that was registered, or it has
        // no effect.
        viewModel.results.removeObserver(resultsView);
        viewModel.state.removeObserver(resultsView.stateObserver);
        return Unit.INSTANCE;
    }
}
