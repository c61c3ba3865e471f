package app.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Small helpers of RecyclerView lists (paging and decorations). Also named recycler.RecyclerViewUtils. */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /**
     * How many items come after the last one visible: 0 at the end of the list, -1 when the list
     * has no adapter or no linear (or grid) layout manager, so nothing can be said.
     */
    public static int remainingItemCount(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (adapter == null || !(manager instanceof LinearLayoutManager)) {
            return -1;
        }
        int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (lastVisible == RecyclerView.NO_POSITION) {
            return adapter.getItemCount();
        }
        return Math.max(0, adapter.getItemCount() - 1 - lastVisible);
    }

    /** Removes every item decoration of the list, so new ones don't add up with old ones. */
    public static void clearItemDecorations(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }
}
