package bookitems;

import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.io.File;

/**
 * A book in the user's library: an item keyed by the book's issue id, titled as the book, whose
 * {@code data} is the book itself (see itemdata.ItemDataResolver). app.dispatch.CallbackAdapter kind 27
 * adds one for each active book the library doesn't hold yet.
 */
public class BookLibraryItem extends Newspaper {

    public final Book book;

    /** {@code directory}: where the book's files lie, null while it is not downloaded. */
    public BookLibraryItem(Book book, File directory) {
        super(book.productId, book.issueId, directory);
        this.book = book;
        this.title = book.title;
        this.language = book.language;
    }
}
