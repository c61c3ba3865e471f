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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

    /** Adds a book to the server's search list (the stand-in keeps what is posted while it runs). */
    private static void addBook(String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url().replaceAll("/+$", "") + "/v1/books/search").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void aSearchThatFindsNoBookIsNotHeldSoTheSameSearchLaterFindsTheNewBooks() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ServerConfig.load().onNext(new ServerConfig(server.url()));
        BookRepository books = ((ReaderComponent) ContentFeature.Provider.component).booksRepositoryProvider.get();
        BookLoader loader = new BookLoader(books, new BookPageListener() {
        });

        BookPagedResult none = loader.loadPage(0, "macondo", filters.NewspaperFilters.create()).blockingGet();
        assertTrue(none.items.isEmpty());

        // An empty page is not held (CachedPageMapper asks the server again): the new books are found.
        addBook("{\"id\": \"b-400\", \"productId\": \"book.cuentos\", \"title\": \"Cuentos de Macondo\"}");
        addBook("{\"id\": \"b-500\", \"productId\": \"book.lluvia\", \"title\": \"Lluvia sobre Macondo\"}");
        BookPagedResult found = loader.loadPage(0, "macondo", filters.NewspaperFilters.create()).blockingGet();
        List<String> titles = new ArrayList<>();
        for (Book book : found.items) {
            titles.add(book.title);
        }
        assertEquals(List.of("Cuentos de Macondo", "Lluvia sobre Macondo"), titles);
    }
}
