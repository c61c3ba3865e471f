package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;

import java.util.List;

import app.catalog2.CatalogCategory;

/**
 * The categories of the publications filter (the filter's hub category item): one row per
 * category, {@link #itemWidth} wide with {@link #spacing} around it; the row at {@link #selected}
 * (-1: none) is shown selected. A tap hands the category and the filter to {@link #callback}.
 * {@link #query} is the search the filter belongs to.
 */
public final class HubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of the category picked, with the filter it refines. */
    public interface PublicationsFilterCallback {
        void onCategorySelected(CatalogCategory category, NewspaperFilter filter);
    }

    public final List<HubItem.Category> items;
    public final String query;
    public final NewspaperFilter filter;
    public final int selected;
    public final int itemWidth;
    public final int spacing;
    public PublicationsFilterCallback callback;

    public HubCategoryAdapter(List<HubItem.Category> items, String query, NewspaperFilter filter, int selected,
                              int itemWidth, int spacing) {
        this.items = items;
        this.query = query;
        this.filter = filter;
        this.selected = selected;
        this.itemWidth = itemWidth;
        this.spacing = spacing;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(spacing, spacing, spacing, spacing);
        text.setLayoutParams(params);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CatalogCategory category = items.get(position).getCategory();
        TextView text = (TextView) holder.itemView;
        text.setText(category.getName());
        text.setSelected(position == selected);
        text.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCategorySelected(category, filter);
            }
        });
    }
}
