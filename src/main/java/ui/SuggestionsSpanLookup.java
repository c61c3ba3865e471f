/*
 * Tells a GridLayoutManager how many columns each position spans. Rows whose view type equals the
 * Title ordinal span the full grid, and every other row takes one column. The adapter and layout
 * manager are read from the view's items recycler on each call.
 */
package ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView;

/**
 * Span sizes of the suggestions grid: a title row takes the whole width, a suggestion one column.
 */
public final class SuggestionsSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final SearchSuggestionsView view;

    public SuggestionsSpanLookup(SearchSuggestionsView view) {
        this.view = view;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView recycler = view.itemsRecycler;
        RecyclerView.Adapter<?> adapter = recycler.getAdapter();
        // With no adapter yet, or a position outside the adapter's range, the row counts as one
        // column instead of asking the adapter for an invalid position.
        if (adapter != null && position >= 0 && position < adapter.getItemCount()
                && adapter.getItemViewType(position) == SearchSuggestionsAdapter.SuggestionViewType.Title.ordinal()) {
            RecyclerView.LayoutManager manager = recycler.getLayoutManager();
            return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        }
        return 1;
    }
}
