package books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.oem.Main;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;

import app.injection.ContentFeature;
import app.injection.ReaderComponent;
import listeners.BookPageListener;
import purchase.BookStatus;
import server.ServerConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the books of the app's content component: a page of a search, held for a second ask, and a book's status. */
@RunWith(RobolectricTestRunner.class)
public class BooksJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    @Test
    public void aSearchPageOfBooksIsHeldAndAnUnboughtBookOffersItsProduct() {
        Robolectric.buildActivity(Main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The server settings are read once per process; this test's server is a new one.
        ServerConfig.load().onNext(new ServerConfig(server.url()));
        BookRepository books = ((ReaderComponent) ContentFeature.Provider.component).booksRepositoryProvider.get();
        BookLoader loader = new BookLoader(books, new BookPageListener() {
        });

        BookPagedResult page = loader.loadPage(0, "soledad", filters.NewspaperFilters.create()).blockingGet();
        assertEquals(1, page.items.size());
        Book book = page.items.get(0);
        assertEquals("Cien anos de soledad", book.title);
        // Asked again, the page comes from what the loader holds.
        assertSame(page, loader.loadPage(0, "soledad", filters.NewspaperFilters.create()).blockingGet());

        // Not bought: no access, so the status names the book's product on offer.
        BookStatus status = books.getBookStatus(book).blockingGet();
        assertTrue(String.valueOf(status), status instanceof BookStatus.WithProduct);
        assertEquals(0.0f, ((BookStatus.WithProduct) status).product.price, 0f);
    }
}
