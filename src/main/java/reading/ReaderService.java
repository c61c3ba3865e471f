package reading;

import books.BookRepository;

/** The content component's reader service: reads from the book catalogue. */
public final class ReaderService {
    public final BookRepository books;

    public ReaderService(BookRepository books) {
        this.books = books;
    }
}
