package factories;

import books.BookRepository;
import reading.ReaderService;
import viewer.ReaderViewModel;

import javax.inject.Provider;

/**
 * The content component's reader view-model binding (kind 1: reader service, book catalogue).
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class ReaderViewModelFactory implements Provider {
    private final Provider<?> reader;
    private final Provider<?> books;
    private final int kind;

    public ReaderViewModelFactory(Provider<?> reader, Provider<?> books, int kind) {
        this.reader = reader;
        this.books = books;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 1) {
            return new ReaderViewModel((ReaderService) reader.get(), (BookRepository) books.get());
        }
        throw new IllegalStateException("unknown binding kind " + kind);
    }
}
