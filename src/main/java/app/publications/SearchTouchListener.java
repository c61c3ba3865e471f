/*
 * Touch hook for SearchResultsController that never consumes the event and reacts only to the end
 * of a tap.
 */
package app.publications;

import android.view.MotionEvent;

import app.callbacks2.ArticleSearchViewModel;
import app.home.TouchListener;
import kotlin.jvm.internal.Intrinsics;
import com.evsanor.dravino.android.view.SearchView;

public final class SearchTouchListener implements TouchListener {
    public final SearchResultsController fragment;

    public SearchTouchListener(SearchResultsController searchResultsController) {
        this.fragment = searchResultsController;
    }

    @Override
    public final boolean onTouch(MotionEvent motionEvent) {
        ArticleSearchViewModel articleSearchViewModel = this.fragment.viewModel;
        if (articleSearchViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else if (Intrinsics.areEqual(articleSearchViewModel.isSearchActive.getValue(), Boolean.TRUE) && motionEvent != null && motionEvent.getAction() == 1) {
            // A finished tap while search is active hides the keyboard.
            SearchView searchView = this.fragment.searchView;
            if (searchView != null) {
                searchView.hideKeyboard();
                return false;
            }
            return false;
        } else {
            return false;
        }
    }
}
