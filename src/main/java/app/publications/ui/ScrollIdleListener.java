/*
 * Reports the soft keyboard as hidden on the search view model as soon as the results list moves
 * vertically.
 */
package app.publications.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.ArticleSearchViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollIdleListener extends RecyclerView.OnScrollListener {

    public final ArticleSearchViewModel viewModel;

    public ScrollIdleListener(ArticleSearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Horizontal-only movement and the zero-delta onScrolled call RecyclerView makes after a
        // layout both leave the flag alone. postValue allows calls off the main thread and merges
        // rapid repeats.
        if (dy != 0) {
            viewModel.keyboardVisible.postValue(Boolean.FALSE);
        }
    }
}
