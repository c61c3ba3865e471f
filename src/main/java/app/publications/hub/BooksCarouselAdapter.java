package app.publications.hub;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.catalog.books.model.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of books that scrolls sideways (the hub's books carousel, com.evsanor.dravino.android.publications.view.
 * BooksRowView): each cell shows the cover over the title; a tap tells the listener the book, and the row tells
 * it which cells are in sight as it scrolls.
 */
public final class BooksCarouselAdapter extends RecyclerView.Adapter<BooksCarouselAdapter.BookCell> {

    /** Told of the book tapped and of the cells in sight (first and last position). */
    public interface BookListener {
        void onBookSelected(Book book);

        void onPositionChanged(int first, int last);
    }

    public final List<Book> books;
    public final BookListener listener;

    public BooksCarouselAdapter(List<Book> books, BookListener listener) {
        this.books = books == null ? new ArrayList<Book>() : new ArrayList<>(books);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @NonNull
    @Override
    public BookCell onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookCell(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BookCell cell, int position) {
        Book book = books.get(position);
        cell.title.setText(book.title);
        if (book.coverUrl != null) {
            Glide.with(cell.cover).load(book.coverUrl).into(cell.cover);
        } else {
            Glide.with(cell.cover).clear(cell.cover);
        }
        cell.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBookSelected(book);
            }
        });
    }

    /** A cover (2:3) over the title, a fixed width of the row. */
    public static final class BookCell extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        BookCell(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout cell = (LinearLayout) itemView;
            cell.setOrientation(LinearLayout.VERTICAL);
            int width = (int) (110 * parent.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(cover, new LinearLayout.LayoutParams(width, width * 3 / 2));
            title = new TextView(parent.getContext());
            title.setMaxLines(2);
            cell.addView(title, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
