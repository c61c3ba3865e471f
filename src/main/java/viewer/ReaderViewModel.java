/*
 * Holds the reader screen's ReaderService and BookRepository, both passed in at construction and
 * fixed for the model's life.
 */
package viewer;

import androidx.lifecycle.ViewModel;

import books.BookRepository;
import reading.ReaderService;

/** The reader screen's view model. */
public final class ReaderViewModel extends ViewModel {
    public final ReaderService reader;
    public final BookRepository books;

    public ReaderViewModel(ReaderService reader, BookRepository books) {
        this.reader = reader;
        this.books = books;
    }
}
