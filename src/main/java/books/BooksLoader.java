package books;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;

/** Loads pages of books; state holds the last page loaded (app.events.DispatchingCallback kind 19 updates it). */
public final class BooksLoader {
    public Resource<BookPagedResult> state;
}
