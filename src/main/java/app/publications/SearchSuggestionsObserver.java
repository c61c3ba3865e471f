/*
 * Observer for the search results controller, with two branches chosen by the variant: 0 renders
 * trending search suggestions, and any other value mirrors the search-in-progress flag onto the
 * search view. Trending data is read again from the view model instead of taken from the delivered
 * value. An empty successful list shows a no-trending message. Anything else binds the status view
 * and, when data is present, hands the list to the suggestions view. A missing view or missing
 * trending value makes the branch return without drawing.
 */
package app.publications;

import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.SearchView;

import androidx.lifecycle.Observer;

import java.util.List;

import app.callbacks2.SearchViewModel;
import app.callbacks2.ArticleSearchViewModel;
import app.catalog2.SearchSuggestion;
import com.evsanor.dravino.android.core.Resource;
import app.publications.ui.SearchSuggestionsBinder;
import app.status.ArrayUtils;
import app.util.KeyUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionsObserver implements Observer {
    public final int variant;
    public final SearchResultsController owner;

    public SearchSuggestionsObserver(SearchResultsController searchResultsController, int i) {
        this.variant = i;
        this.owner = searchResultsController;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                SearchResultsController searchResultsController = this.owner;
                Resource trending = (Resource) obj;
                Intrinsics.checkNotNullParameter(searchResultsController, "this$0");
                View view = searchResultsController.getView();
                ArticleSearchViewModel searchViewModel = searchResultsController.viewModel;
                if (searchViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Resource<List<SearchSuggestion>> trendingResource = searchViewModel.trending.getValue();
                // Both the controller's view and a trending value are required; before either
                // exists, nothing is drawn.
                if (view != null && trendingResource != null) {
                    ArticleSearchViewModel searchViewModel2 = searchResultsController.viewModel;
                    if (searchViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    boolean z = false;
                    Resource<List<SearchSuggestion>> latestResource = searchViewModel2.trending.getValue();
                    // Only a Success holding an empty list counts as no trending; loading and
                    // error states go to the status binding.
                    if ((latestResource instanceof Resource.Success) && ((List) ((Resource.Success) latestResource).data).isEmpty()) {
                        z = true;
                    }
                    if (z) {
                        String string = searchResultsController.getString(R.string.search_no_trending);
                        LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.search_loading_status_view);
                        // The suggestions view is not touched in this case, so it keeps whatever
                        // it showed before.
                        if (loadingStatusView != null) {
                            LoadingStatusView.showMessageDefault(loadingStatusView, string, false, 2, null);
                        }
                    } else {
                        // Data can be present alongside any resource state, so the list is handed
                        // on whenever it is non-null, after the status view is bound.
                        ArrayUtils.bindStatus(trendingResource, (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null);
                        List<SearchSuggestion> list = trendingResource.getData();
                        if (list != null) {
                            SearchSuggestionsView searchSuggestionsView = searchResultsController.suggestionsView;
                            // Without a suggestions view, the data is dropped for this update.
                            if (searchSuggestionsView != null) {
                                KeyUtils.post(searchSuggestionsView, new SearchSuggestionsBinder(searchSuggestionsView, list));
                            }
                        }
                    }
                }
                return;
            default:
                SearchResultsController searchResultsController2 = this.owner;
                Boolean isSearchInProgress = (Boolean) obj;
                Intrinsics.checkNotNullParameter(searchResultsController2, "this$0");
                SearchView searchView = searchResultsController2.searchView;
                if (searchView != null) {
                    // A null flag throws here; true or false is passed straight to the search
                    // view's progress state.
                    Intrinsics.checkNotNullExpressionValue(isSearchInProgress, "isSearchInProgress");
                    searchView.setInProgress(isSearchInProgress.booleanValue());
                }
                return;
        }
    }
}
