/*
 * Drives two side effects from scrolling of the interests search results: any vertical movement
 * hides the keyboard by posting false to the view model, and coming close to the end of the list
 * asks the view model to load more results. The view model is taken from the view on each event
 * and skipped when unavailable.
 */
package app.publications.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.view.SearchResultsInterestsView;

import app.callbacks2.ArticleSearchViewModel;
import app.recycler.RecyclerViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class InterestsScrollListener extends RecyclerView.OnScrollListener {

    public final SearchResultsInterestsView view;

    public InterestsScrollListener(SearchResultsInterestsView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Horizontal-only scrolls leave the keyboard as it is.
        if (dy != 0) {
            ArticleSearchViewModel searchInterestsViewModel = this.view.viewModelRef.get();
            if (searchInterestsViewModel != null) {
                MutableLiveData<Boolean> mutableLiveData = searchInterestsViewModel.keyboardVisible;
                if (mutableLiveData != null) {
                    // postValue lets the change be queued from any thread.
                    mutableLiveData.postValue(Boolean.FALSE);
                }
            }
        }
        int remaining = RecyclerViewUtils.remainingItemCount(recyclerView);
        // A negative count is skipped as no usable answer.
        if (remaining >= 0) {
            // Fewer than 20 items left triggers paging: 5 remaining calls loadMore, 25 does not.
            boolean nearEnd = remaining < 20;
            if (nearEnd) {
                ArticleSearchViewModel searchInterestsViewModel2 = this.view.viewModelRef.get();
                if (searchInterestsViewModel2 != null) {
                    // Called on every scroll event while within the threshold, not once per
                    // crossing.
                    searchInterestsViewModel2.loadMore();
                }
            }
        }
    }
}
