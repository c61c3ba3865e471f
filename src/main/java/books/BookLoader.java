package books;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;

import java.util.HashMap;
import java.util.Map;

import common.LoadBooksCallable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;
import kotlin.jvm.functions.Function3;
import listeners.BookPageListener;

/**
 * Loads pages of books for a screen ({@link #pageListener}) from a book repository, keeping each
 * page it got: a page asked for again comes from what it holds (CachedPageMapper); an empty or
 * missing page is asked from the repository.
 */
public final class BookLoader {
    public final BookRepository repository;
    public final BookPageListener pageListener;
    private final Map<String, BookPagedResult> pages = new HashMap<>();

    public BookLoader(BookRepository repository, BookPageListener pageListener) {
        this.repository = repository;
        this.pageListener = pageListener;
    }

    private static String key(int index, String query, NewspaperFilter filter) {
        return index + "\n" + query + "\n" + (filter == null ? "" : filter.type + "/" + filter.contentCategory
                + "/" + filter.category + "/" + filter.language + "/" + filter.searchText);
    }

    /** The page held for this index, query and filter; an empty page when none is held. */
    public synchronized BookPagedResult cachedPage(int index, String query, NewspaperFilter filter) {
        BookPagedResult page = pages.get(key(index, query, filter));
        return page != null ? page : new BookPagedResult(null, null, null);
    }

    /** The page of books: the one held, or else the repository's (which is then held). */
    public Single<BookPagedResult> loadPage(int index, String query, NewspaperFilter filter) {
        Function3<Integer, String, NewspaperFilter, Single<BookPagedResult>> request = (i, q, f) ->
                repository.getBooks(f, q, i).doOnSuccess(page -> {
                    synchronized (BookLoader.this) {
                        pages.put(key(i, q, f), page);
                    }
                });
        return new SingleFromCallable<>(new LoadBooksCallable(this, index, query, filter))
                .flatMap(new CachedPageMapper(request, index, query, filter, this));
    }
}
