package app.home;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.b0_2> extends RecyclerView.f_2<VH>
{
    @Override
    public void onViewRecycled(VH holder)
    {
        // BaseViewHolder instances are recycled before the superclass handler runs.
        if (holder instanceof BaseViewHolder)
        {
            ((BaseViewHolder) holder).recycle();
        }

        super.onViewRecycled(holder);
    }
}
