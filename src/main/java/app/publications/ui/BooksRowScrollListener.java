/*
 * Lets a BooksRowView react to its RecyclerView's scrolling by routing both scroll-state changes
 * and scroll offsets to the same static handler.
 */
package app.publications.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.view.BooksRowView;

import kotlin.jvm.internal.Intrinsics;

public final class BooksRowScrollListener extends RecyclerView.OnScrollListener {

    public final BooksRowView view;

    public BooksRowScrollListener(BooksRowView view) {
        super();
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Also runs when scrolling settles or starts, not only when the offset moves.
        BooksRowView.handleScroll(this.view, recyclerView);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Runs for every scroll step, so the handler must be cheap.
        BooksRowView.handleScroll(this.view, recyclerView);
    }
}
