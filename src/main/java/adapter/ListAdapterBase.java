package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the paged list adapters: a RecyclerView adapter that knows whether a page load is
 * running (loading), so a second load is not started and the loading row is kept or dropped.
 */
public abstract class ListAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** A page load is running. */
    public boolean loading;

    public boolean isLoading() {
        return loading;
    }
}
