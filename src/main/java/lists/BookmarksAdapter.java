/*
 * Shows each bookmark as a plain text row holding its model's title. Removing a bookmark drops it
 * from the filter's list and the row at the same index, then tells the RecyclerView which position
 * went away.
 */
package lists;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import filters.BookmarksFilter;
import items.GridBookmarkItem;
import items.ListBookmarkItem;
import models.BookmarkModel;

/**
 * The rows of a bookmark list. items holds one GridBookmarkItem or ListBookmarkItem per bookmark of
 * the filter, at the same index.
 */
public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.Holder> {
    public final BookmarksFilter filter;
    public final List<Object> items = new ArrayList<>();

    public BookmarksAdapter(BookmarksFilter filter) {
        this.filter = filter;
    }

    public BookmarksFilter getFilter() {
        return filter;
    }

    public List<Object> getItems() {
        return items;
    }

    /** Removes the bookmark with this id from the filter and its row from the list. */
    public void removeBookmark(String id) {
        // Only the first bookmark whose id equals the given one is removed; a null id never
        // matches, and an unknown id changes nothing.
        for (int i = 0; i < filter.bookmarks.size(); i++) {
            if (filter.bookmarks.get(i).id != null && filter.bookmarks.get(i).id.equals(id)) {
                filter.bookmarks.remove(i);
                // items can be shorter than the filter's list; the bookmark is then removed
                // without a row, yet position i is still reported as removed.
                if (i < items.size()) {
                    items.remove(i);
                }
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        // Anything that is not a GridBookmarkItem is cast to ListBookmarkItem.
        BookmarkModel model = item instanceof GridBookmarkItem ? ((GridBookmarkItem) item).model
                : ((ListBookmarkItem) item).model;
        ((TextView) holder.itemView).setText(model.getTitle());
    }

    @Override
    public int getItemCount() {
        // The row count comes from items, not from the filter's bookmarks.
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
