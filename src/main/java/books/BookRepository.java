package books;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.drm.model.License;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.core.catalog.books.model.BookPurchaseProduct;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evsanor.dravino.android.core.Resource;

import purchase.BookStatus;

import store.StoreProduct;

import io.reactivex.Single;

/**
 * Book catalogue access. observeBooks delivers page results to the callback as Resource values.
 * The other queries return Single values.
 */
public interface BookRepository {

    void observeBooks(int pageIndex, Function1<? super Resource<BookPagedResult>, Unit> resource);
    Resource<BookPagedResult> getBooksState();

    void refresh();
    void clear();
    boolean isPurchased(StoreProduct product);
    boolean isLoading();

    List<Book> getCachedBooks();

    Single<BookPagedResult> getBooks(NewspaperFilter newspaperFilter, String query, int pageIndex);

    Single<BookPagedResult> searchBooks(String query, int pageIndex, String category);

    Single<BookStatus> getBookStatus(Book book);

    Single<License> getLicense(Book book, boolean force);

    Single<Book> downloadBook(Book book);

    /** The book with its details ({@link Book#content}) fetched from the server (app.books.BookViewModel, via RequestFunction kind 2). */
    Single<Book> fetch(Book book);

    /** Removes the downloaded copy of book; the flag comes from the caller (app.callbacks4.ActionMapper kind 1). */
    Single<Unit> deleteBook(Book book, boolean force);

    Single<Unit> purchaseProduct(BookPurchaseProduct product);
}
