package app.home;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

/**
 * Empty lists are passed on as null, so empty and null input reach the superclass the same way.
 */
public abstract class NullSafeListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH>
{
    public NullSafeListAdapter(DiffUtil.ItemCallback<T> diffCallback)
    {
        super(diffCallback);
    }

    @Override
    public void submitList(List<T> list)
    {
        if (list == null || list.size() == 0)
        {
            super.submitList(null);
        }
        else
        {
            super.submitList(list);
        }
    }

    /** The list shown from now on (as {@link #submitList}); the search suggestions swap theirs with it. */
    public void setItems(List<T> items)
    {
        submitList(items);
    }
}
