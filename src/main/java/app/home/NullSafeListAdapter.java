package app.home;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Empty lists are passed on as null, so empty and null input reach the superclass the same way.
 */
public abstract class NullSafeListAdapter<T, VH extends RecyclerView.b0_2> extends androidx.recyclerview.widget.y_2<T, VH>
{
    public NullSafeListAdapter(androidx.recyclerview.widget.o_2.e_2<T> diffCallback)
    {
        super(diffCallback);
    }

    @Override
    public void b(List<T> list)
    {
        if (list == null || list.size() == 0)
        {
            super.b(null);
        }
        else
        {
            super.b(list);
        }
    }
}
