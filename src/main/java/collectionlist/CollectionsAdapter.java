package collectionlist;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collections as a list: an optional header row (the list's title), then one row per
 * collection (its name). Each collection's {@code position} is its row in this adapter.
 * Not collections.CollectionsAdapter (the hub's search results).
 */
public class CollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COLLECTION = 1;

    public final List<Collection> items = new ArrayList<>();
    public boolean showHeader;
    public CharSequence header;

    /** Shows these collections, numbering them after the header row. */
    public void setItems(List<Collection> collections) {
        items.clear();
        items.addAll(collections);
        int position = showHeader ? 1 : 0;
        for (Collection collection : items) {
            collection.position = position++;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return showHeader && position == 0 ? TYPE_HEADER : TYPE_COLLECTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (getItemViewType(position) == TYPE_HEADER) {
            row.setText(header);
        } else {
            row.setText(items.get(position - (showHeader ? 1 : 0)).name);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + (showHeader ? 1 : 0);
    }
}
