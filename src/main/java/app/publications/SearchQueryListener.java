/*
 * Search view listener for a search controller. It forwards each changed query to the filter
 * controller's query subject and ignores open, close and clear events. The controller's view model
 * must be set first, or an uninitialized-property error is thrown.
 */
package app.publications;

import com.evsanor.dravino.android.view.SearchView;

import java.util.Objects;

import app.callbacks2.SearchViewModel2;

import app.content.FilterController;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryListener implements SearchView.Listener {
    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onCleared() {
    }

    public final SearchController controller;

    public SearchQueryListener(SearchController searchController) {
        this.controller = searchController;
    }

    @Override
    public void onQueryChanged(String str) {
        SearchViewModel2 viewModel = this.controller.viewModel;
        if (viewModel != null) {
            FilterController state = viewModel.filterController;
            Objects.requireNonNull(state);
            // Every change is pushed, including repeats and empty text; nothing here filters them.
            state.querySubject.onNext(str);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
