package com.evsanor.dravino.android.publications.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of book search results (SearchResultsBooksView): each cell shows the cover and the title.
 * A tap reports the book to the listener; binding a cell tells the listener how far the user has
 * scrolled, so it can load the next page in time.
 */
public final class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BookViewHolder> {

    /** Told about taps and about the position being shown. */
    public interface BookListener {
        void onBookClick(@NonNull Book book);

        /** {@code currPosition} is the position just bound, {@code size} the number of books shown. */
        void loadMoreIfNeeded(int currPosition, int size);
    }

    private final BookListener listener;
    private List<HubItem.SingleBook> items = Collections.emptyList();

    public BooksAdapter(@NonNull BookListener listener) {
        this.listener = listener;
    }

    public List<HubItem.SingleBook> getItems() {
        return items;
    }

    /** Shows these books in place of the current ones; null shows none. */
    public void setItems(List<HubItem.SingleBook> items) {
        this.items = items == null ? Collections.<HubItem.SingleBook>emptyList() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return HubItemView.TYPE_BOOK;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        final Book book = items.get(position).getBook();
        holder.title.setText(book.title);
        if (book.coverUrl != null) {
            Glide.with(holder.cover).load(book.coverUrl).into(holder.cover);
        } else {
            Glide.with(holder.cover).clear(holder.cover);
        }
        holder.itemView.setOnClickListener(v -> listener.onBookClick(book));
        listener.loadMoreIfNeeded(position, items.size());
    }

    /** A cover over the title, as wide as its grid column; covers keep a 2:3 shape. */
    public static final class BookViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        BookViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout cell = (LinearLayout) itemView;
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            cover = new ImageView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int width = View.MeasureSpec.getSize(widthMeasureSpec);
                    setMeasuredDimension(width, width * 3 / 2);
                }
            };
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(parent.getContext());
            title.setMaxLines(2);
            title.setGravity(Gravity.START);
            cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
