package localstore;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.click.TaggedClickListener2;

/**
 * The filter buttons of a filter bar (one per BannerItem: its title and count). A click goes to
 * {@link #itemClickListener} (app.ui.click.TaggedClickListener2 kind 9); none set: the click is dropped.
 */
public class FilterButtonsAdapter extends RecyclerView.Adapter<FilterButtonsAdapter.Holder> {

    /** Receives the clicks of the buttons (the filter bar's FilterButtonsClickListener). */
    public interface OnItemClickListener {
    }

    public final List<BannerItem> items = new ArrayList<>();
    @Nullable
    public OnItemClickListener itemClickListener;

    /** Shows {@code newItems} instead of the buttons shown before. */
    public void setItems(List<? extends BannerItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Button button = new Button(parent.getContext());
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(button);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BannerItem item = items.get(position);
        Button button = (Button) holder.itemView;
        button.setText(item.count > 0 ? item.title + " (" + item.count + ")" : item.title);
        button.setOnClickListener(new TaggedClickListener2(this, item));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(Button itemView) {
            super(itemView);
        }
    }
}
