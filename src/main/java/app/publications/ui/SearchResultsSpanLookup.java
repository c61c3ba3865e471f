/*
 * Sets grid span sizes for the search results list: some item types take the whole row and every
 * other item takes a single cell.
 */
package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.SearchResultsPublicationsAdapter;
import com.evsanor.dravino.android.publications.view.SearchResultsPublicationsView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultsSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final SearchResultsPublicationsView resultsView;
    /**
     * Column count of the grid; returned as the span for full-row items.
     */
    public final int spanCount;

    public SearchResultsSpanLookup(SearchResultsPublicationsView resultsView, int spanCount) {
        this.resultsView = resultsView;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView recyclerView = resultsView.itemsRecycler;
        // A missing itemsRecycler raises UninitializedPropertyAccessException, so this lookup must
        // not run before the view has set up its recycler; the throw on the next line is never
        // reached.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter the type is null and the position gets span 1.
        Integer itemViewType = adapter == null ? null : Integer.valueOf(adapter.getItemViewType(position));
        // View type 25, and type 16 in the search results adapter, take the whole row
        boolean isLoading = itemViewType != null && itemViewType.intValue() == 25;
        boolean isPaywall = (adapter instanceof SearchResultsPublicationsAdapter) && itemViewType != null && itemViewType.intValue() == 16;
        // With spanCount 3, type 25 gets 3 in any adapter, and type 16 gets 3 only in
        // SearchResultsPublicationsAdapter. In another adapter type 16 gets 1, as does any other
        // type.
        return (isLoading || isPaywall) ? spanCount : 1;
    }
}
