package common;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;

import java.util.concurrent.Callable;

import books.BookLoader;

/** The page of books a BookLoader already holds for a page index, query and filter (an empty page when none). */
public final class LoadBooksCallable implements Callable<BookPagedResult> {
    public final BookLoader owner;
    public final int index;
    public final String query;
    public final NewspaperFilter filter;

    public LoadBooksCallable(BookLoader owner, int index, String query, NewspaperFilter filter) {
        this.owner = owner;
        this.index = index;
        this.query = query;
        this.filter = filter;
    }

    @Override
    public BookPagedResult call() {
        return owner.cachedPage(index, query, filter);
    }
}
