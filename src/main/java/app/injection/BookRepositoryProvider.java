package app.injection;

import javax.inject.Provider;

import books.BookRepository;
import books.BooksRepository;
import reader.ReaderCursor;
import reader.ReaderIndex;
import reader.ReaderPage;
import reader.ReaderStore;

/**
 * Makes the content component's book repository ({@link BooksRepository}) over the module's
 * services. The reader's page, store, index and cursor providers are handed in next to it (the
 * component builds them first) but the repository reads none of them.
 */
public final class BookRepositoryProvider implements Provider<BookRepository> {
    public final DataSourceModule module;
    public final Provider<ReaderPage> pageProvider;
    public final Provider<ReaderStore> pageStoreProvider;
    public final Provider<ReaderIndex> pageIndexProvider;
    public final Provider<ReaderCursor> pageCursorProvider;

    public BookRepositoryProvider(DataSourceModule module, Provider<ReaderPage> pageProvider,
                                  Provider<ReaderStore> pageStoreProvider, Provider<ReaderIndex> pageIndexProvider,
                                  Provider<ReaderCursor> pageCursorProvider) {
        this.module = module;
        this.pageProvider = pageProvider;
        this.pageStoreProvider = pageStoreProvider;
        this.pageIndexProvider = pageIndexProvider;
        this.pageCursorProvider = pageCursorProvider;
    }

    @Override
    public BookRepository get() {
        return new BooksRepository(AppContext.getInstance().context, module.serviceManager);
    }
}
