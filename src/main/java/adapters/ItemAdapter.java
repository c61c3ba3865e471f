package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import holders.ItemViewHolder;

/**
 * The carousel's covers (carousel.CarouselController): one row per catalog item, with one of
 * them selected ({@link #selectedPosition}). A tap selects the cover and tells the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /** Told when a cover is tapped. */
    public interface Listener {
        void onItemSelected(int position, CatalogItem item);
    }

    public final List<CatalogItem> items = new ArrayList<>();
    public int selectedPosition = RecyclerView.NO_POSITION;
    public Listener listener;

    public void setItems(List<CatalogItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        if (selectedPosition >= items.size()) {
            selectedPosition = items.isEmpty() ? RecyclerView.NO_POSITION : 0;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carousel_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(v -> select(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position), position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Draws the holder at {@code position} as the selected cover (again, e.g. after its data changed). */
    public void bindSelected(int position, ItemViewHolder holder) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        holder.bind(items.get(position), true);
    }

    /** Makes {@code position} the selected cover. */
    public void select(int position) {
        if (position == RecyclerView.NO_POSITION || position >= items.size()) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        if (listener != null) {
            listener.onItemSelected(position, items.get(position));
        }
    }
}
