package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookCategory;

import java.util.List;

/**
 * The book genres of the publications filter (the filter's book category item): one row per genre
 * with its number of books. A tap hands the genre and the filter to {@link #listener}.
 */
public final class BookCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of the genre picked, with the filter it refines. */
    public interface BookCategoryCallback {
        void onBookCategorySelected(BookCategory category, NewspaperFilter filter);
    }

    public final List<BookCategory> categories;
    public final NewspaperFilter filter;
    public BookCategoryCallback listener;

    public BookCategoryAdapter(List<BookCategory> categories, NewspaperFilter filter) {
        this.categories = categories;
        this.filter = filter;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookCategory category = categories.get(position);
        TextView text = (TextView) holder.itemView;
        Integer count = category.getCount();
        text.setText(category.getName() + (count != null ? " (" + count + ")" : ""));
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBookCategorySelected(category, filter);
            }
        });
    }
}
