/*
 * Scroll listener that hides the search controller's keyboard whenever the list moves vertically.
 * Horizontal-only scrolls, where dy is 0, and a missing search view do nothing.
 */
package app.publications;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchController controller;

    public SearchScrollListener(SearchController searchController) {
        this.controller = searchController;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        if (dy != 0) {
            SearchView searchView = this.controller.searchView;
            if (searchView != null) {
                searchView.hideKeyboard();
            }
        }
    }
}
