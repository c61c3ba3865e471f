/*
 * Gives each recycled holder that is a BaseViewHolder its recycle() call before RecyclerView's own
 * onViewRecycled runs.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    @Override
    public void onViewRecycled(VH holder)
    {
        if (holder instanceof BaseViewHolder)
        {
            ((BaseViewHolder) holder).recycle();
        }

        super.onViewRecycled(holder);
    }
}
