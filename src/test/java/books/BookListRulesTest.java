/*
 * Opens the hub's Books list twice against the sample content server and checks, each time, the
 * rows shown and the ids cached in the books repository. The `settle` poll takes a fresh snapshot
 * of both on every pass, because a catalog change can reload the list from its first page. Only a
 * snapshot taken while both pages are present can end the wait. Going back to the hub between
 * rounds makes the second open load the list again over the cache the first one filled.
 */
package books;

import static app.publications.PublicationsJobsTest.hubTop;
import static app.publications.PublicationsJobsTest.openHub;
import static app.publications.PublicationsJobsTest.settle;
import static app.publications.PublicationsJobsTest.tap;
import static app.publications.PublicationsJobsTest.texts;
import static org.junit.Assert.assertEquals;

import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.oem.Main;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.util.Arrays;

import app.injection.ReaderComponent;
import app.publications.PublicationsFragment;
import app.publications.PublicationsListController;
import testing.AppUnderTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 23: the books held are the pages the list asked for, each book once, however often the list loads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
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

    @Test
    public void theBooksHeldAreThePagesListedEachOnceHoweverOftenTheListLoads() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        // The repository comes from the injected component, so its cache is the one the list
        // fills; the casts hold only if the provider's component is a ReaderComponent.
        BooksRepository repository = (BooksRepository) ((ReaderComponent) app.injection.ContentFeature.Provider.component).booksRepositoryProvider.get();
        // With two rounds, the second load must replace the cached pages rather than append to
        // them.
        for (int opened = 0; opened < 2; opened++) {
            tap(hub.publicationSections, "Books");
            // The list's two pages, each book once.
            java.util.List<String> books = Arrays.asList("Books", "Cien anos de soledad", "El amor en los tiempos del colera",
                    "Cronica de una muerte anunciada", "Harbor tales");
            // (A catalog change while the list shows searches it again, from its first page: what the list
            // and the books held were when both pages were there is what is checked.)
            java.util.List<String> shown = new java.util.ArrayList<>();
            java.util.List<String> held = new java.util.ArrayList<>();
            settle(() -> {
                if (!(hubTop(main) instanceof PublicationsListController)) {
                    return false;
                }
                shown.clear();
                shown.addAll(texts(hubTop(main).getView()));
                held.clear();
                for (Book book : repository.getCachedBooks()) {
                    held.add(book.id);
                }
                // Four held ids are two pages of two books; "Books" is the list's header row, so
                // it appears in `shown` but never in `held`.
                return shown.equals(books) && held.size() == 4;
            });
            assertEquals(books, shown);
            // Exact order and size: a book cached twice by the second load would make this list
            // longer than four.
            assertEquals(Arrays.asList("b-100", "b-200", "b-300", "b-600"), held);
            hubTop(main).getRouter().handleBack();
            // Waits for the hub to be on top again before the next round taps its Books row.
            settle(() -> hubTop(main) == hub);
        }
    }
}
