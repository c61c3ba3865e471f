package app.publications;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.catalog.books.model.Book;

import app.article.view.BaseController;

/**
 * The details of one book of the book catalog, shown on the dialog router (ActivityUtils
 * openBookDetails / showBookDetails): its title, authors, language, format and, once fetched, its
 * description. The book comes in the arguments under {@link #ARG_BOOK}; the close button pops the
 * screen.
 */
public class BookDetailsViewController extends BaseController {
    /** The argument holding the book (Serializable). */
    public static final String ARG_BOOK = "BookDetailsViewController.Book";

    public BookDetailsViewController(@Nullable Bundle args) {
        super(args);
    }

    /** The book shown; null when the arguments hold none. */
    @Nullable
    public Book getBook() {
        return (Book) getArgs().getSerializable(ARG_BOOK);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        ScrollView scroll = new ScrollView(container.getContext());
        LinearLayout column = new LinearLayout(container.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * container.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        scroll.addView(column);

        Book book = getBook();
        if (book != null) {
            addLine(column, book.title, 22);
            addLine(column, book.authors, 16);
            addLine(column, book.language, 14);
            addLine(column, book.format != null ? book.format.toUpperCase(java.util.Locale.ROOT) : null, 14);
            if (book.content != null) {
                addLine(column, book.content.description, 16);
            }
        }
        Button close = new Button(container.getContext());
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> getRouter().popController(this));
        column.addView(close);
        return scroll;
    }

    private static void addLine(LinearLayout column, @Nullable String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(column.getContext());
        line.setText(text);
        line.setTextSize(sizeSp);
        column.addView(line);
    }
}
