package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.publications.view.SearchResultsBooksView;

/**
 * Span sizes of the book results grid: a book takes one column, any other row (none today but the
 * adapter's own) the whole grid width.
 */
public final class BooksSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final SearchResultsBooksView resultsView;
    public final int spanCount;

    public BooksSpanLookup(SearchResultsBooksView resultsView, int spanCount) {
        this.resultsView = resultsView;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter<?> adapter = resultsView.itemsRecycler.getAdapter();
        if (adapter == null || adapter.getItemViewType(position) == HubItemView.TYPE_BOOK) {
            return 1;
        }
        return spanCount;
    }
}
