package books;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.drm.model.License;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.core.catalog.books.model.BookPurchaseProduct;

import java.util.List;

import jn.l_2;

import common.Resource;

import purchase.BookStatus;

import store.StoreProduct;

import xl.v_2;

/**
 * Book catalogue access. observeBooks delivers page results to the callback as Resource values.
 * The other queries return v_2 values.
 */
public interface BookRepository {

    void observeBooks(int pageIndex, l_2<? super Resource<BookPagedResult>, xm.m_2> resource);
    Resource<BookPagedResult> getBooksState();

    void refresh();
    void clear();
    boolean isPurchased(StoreProduct product);
    boolean isLoading();

    List<Book> getCachedBooks();

    v_2<BookPagedResult> getBooks(NewspaperFilter newspaperFilter, String query, int pageIndex);

    v_2<BookPagedResult> searchBooks(String query, int pageIndex, String category);

    v_2<BookStatus> getBookStatus(Book book);

    v_2<License> getLicense(Book book, boolean force);

    v_2<Book> downloadBook(Book book);

    v_2<xm.m_2> purchaseProduct(BookPurchaseProduct product);
}
