package app.publications.hub;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog2.CatalogCategory;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;

import java.util.List;

/**
 * The category list of the publications filter popup: one row per catalog category, the one the
 * filter has selected in bold. A tap hands the category, with the filter it refines, to the
 * listener (none set: the tap is dropped).
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    /** Hears which category was chosen for which filter. */
    public interface CategoryClickListener {
        void onCategoryClick(CatalogCategory category, NewspaperFilter filter);
    }

    public final List<HubItem.Category> items;
    public final NewspaperFilter filter;
    public CategoryClickListener listener;

    public CategoryAdapter(List<HubItem.Category> items, NewspaperFilter filter) {
        this.items = items;
        this.filter = filter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CatalogCategory category = items.get(position).getCategory();
        TextView text = (TextView) holder.itemView;
        text.setText(category.getName());
        boolean selected = filter != null && category.getId() != null
                && (category.getId().equals(filter.category) || category.getId().equals(filter.selectedCategory));
        text.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCategoryClick(category, filter);
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
