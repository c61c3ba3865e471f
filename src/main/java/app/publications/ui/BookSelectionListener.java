/*
 * Adapts a carousel's book callbacks to a single Kotlin function: each selected book is handed to
 * the function given at construction.
 */
package app.publications.ui;

import com.evsanor.dravino.android.core.catalog.books.model.Book;

import app.publications.hub.BooksCarouselAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class BookSelectionListener implements BooksCarouselAdapter.BookListener {


    public final Function1<Book, Unit> callback;

    public BookSelectionListener(Function1<? super Book, Unit> bookCallback) {
        this.callback = (Function1<Book, Unit>) bookCallback;
    }


    @Override
    public void onBookSelected(Book book) {
        // A null book fails here instead of reaching the callback.
        Intrinsics.checkNotNullParameter(book, "book");
        this.callback.invoke(book);
    }

    /**
     * Position changes are not forwarded; this callback only reacts to selection.
     */
    @Override
    public void onPositionChanged(int first, int second) {
    }


}
