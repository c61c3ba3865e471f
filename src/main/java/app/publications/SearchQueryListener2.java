/*
 * Forwards search box events to the controller's ArticleSearchViewModel. Each text change either
 * runs the enabled searches or, for empty text, resets the search, and then publishes whether a
 * query is active. Back press clears the article results; close and search-press do nothing.
 */
package app.publications;

import app.callbacks2.ArticleSearchViewModel;
import app.data.QueryHolder;

import com.evsanor.dravino.android.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SearchQueryListener2 implements SearchView.QueryListener {
    public final SearchResultsController controller;

    public SearchQueryListener2(SearchResultsController receiver) {
        controller = receiver;
    }

    @Override
    public void onQueryChanged(@NotNull String text) {
        boolean searching;
        ArticleSearchViewModel viewModel = controller.viewModel;
        // viewModel is assigned in the controller's onCreateView. Any callback that arrives before
        // that throws UninitializedPropertyAccessException.
        if (viewModel != null) {
            viewModel.searchViewModel.sortRelay.accept(text);
            if (text.length() > 0) {
                searching = true;
            } else {
                searching = false;
            }
            if (searching) {
                Boolean value = viewModel.openedFromDownloaded;
                // Set during the view model's first setup in the controller; a null here throws.
                Intrinsics.checkNotNull((Object) value);
                viewModel.searchArticles(text, value);
                // Articles are always searched; interests and books are searched only when
                // enabled.
                if (viewModel.interestsEnabled) {
                    viewModel.searchInterests(text);
                }
                if (viewModel.booksEnabled) {
                    viewModel.searchBooks(text);
                }
                viewModel.postQuery(new QueryHolder("", "Articles"));
                viewModel.lastQuery = text;
                // Re-posting the unchanged section still notifies its observers for the new query.
                viewModel.selectedSectionLiveData.postValue(viewModel.selectedSection.getValue());
                viewModel.pendingItems.clear();
            } else {
                // Empty text resets the search, and search-only screens reload their starting
                // content.
                viewModel.resetSearch();
                if (viewModel.isSearchOnly) {
                    viewModel.loadInitial();
                }
            }
            // Both flags follow the text: "a" posts true and "" posts false.
            viewModel.queryActive.postValue(Boolean.valueOf(searching));
            viewModel.textActive.postValue(Boolean.valueOf(searching));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void onBackPressed() {
        ArticleSearchViewModel viewModel = controller.viewModel;
        if (viewModel != null) {
            viewModel.clearArticles();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onSearchPressed() {
    }
}
