package books;

import static testing.AppUnderTest.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;

import app.injection.ReaderComponent;
import app.publications.LocalStoreHubController;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the hub's list of books asks the first page of books, so each search replaces the books held. */
@RunWith(RobolectricTestRunner.class)
public class BookListRulesTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static void idle() {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBookListHoldsOnePageOfBooksHoweverOftenItLoads() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        main.findViewById(R.id.tab_local_store).performClick();
        idle();
        LocalStoreHubController hub = (LocalStoreHubController) top(main.getRouter());
        NewspaperFilter books = new NewspaperFilter(NewspaperFilter.Type.All);
        books.contentCategory = CatalogItem.ContentCategory.Book;
        BooksRepository repository = (BooksRepository) ((ReaderComponent) app.injection.ContentFeature.Provider.component).booksRepositoryProvider.get();
        // The list opens and loads again on its own (a second load follows the first).
        hub.openFilter(books, new View(main));
        long end = System.currentTimeMillis() + 15000;
        while (repository.getCachedBooks().size() < 3 && System.currentTimeMillis() < end) {
            idle();
        }
        hub.openFilter(books, new View(main));
        idle();
        assertEquals(3, repository.getCachedBooks().size());
    }
}
