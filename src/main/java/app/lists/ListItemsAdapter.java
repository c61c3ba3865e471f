/*
 * Shows header and entry rows as padded text views in a RecyclerView. Headers are bold and cannot
 * be tapped, while entries hand their item to a TaggedClickListener2 built with this adapter.
 * setItems replaces the whole list and redraws every row. View type 0 marks headers and 1 marks
 * entries, which ties getItemViewType to the styling in onCreateViewHolder.
 */
package app.lists;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listitems.ListItem;
import app.ui.click.TaggedClickListener2;

/** Shows {@link ListItem} rows; a tapped entry's value goes to {@link #listener} (if set). */
public class ListItemsAdapter extends RecyclerView.Adapter<ListItemsAdapter.RowHolder> {

    /** Told the value of the entry that was tapped. */
    public interface Listener {
        void onItemClick(Object value);
    }

    /**
     * setItems copies the rows in here, so later changes to the caller's list show only after
     * another setItems.
     */
    private final List<ListItem> items = new ArrayList<>();
    @Nullable
    public Listener listener;

    public ListItemsAdapter(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<? extends ListItem> rows) {
        items.clear();
        // A null list leaves the adapter empty, with no rows.
        if (rows != null) {
            items.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ListItem.Header ? 0 : 1;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Turns 12dp into pixels: at density 2.0, that is 24 px on each side.
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        if (viewType == 0) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ListItem item = items.get(position);
        if (item instanceof ListItem.Header) {
            holder.text.setText(((ListItem.Header) item).title);
            // Recycled holders may still carry an entry's click listener, so headers clear it.
            holder.text.setOnClickListener(null);
        } else {
            // Every row that is not a Header is read as an Entry.
            holder.text.setText(((ListItem.Entry) item).title);
            holder.text.setOnClickListener(new TaggedClickListener2(this, item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
