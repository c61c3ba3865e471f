package books;

import static app.publications.PublicationsJobsTest.find;
import static app.publications.PublicationsJobsTest.hubTop;
import static app.publications.PublicationsJobsTest.openHub;
import static app.publications.PublicationsJobsTest.settle;
import static app.publications.PublicationsJobsTest.tap;
import static app.publications.PublicationsJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppUnderTest.top;

import android.view.View;
import android.widget.EditText;

import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.view.SearchView;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.publications.BookDetailsViewController;
import app.publications.PublicationsFragment;
import app.publications.PublicationsListController;
import app.publications.SearchResultsController;
import testing.AppUnderTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 23: the books, from the catalog tab's hub (its books banner and row) and the search, reached from Main by taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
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
    public void theHubsBooksBannerListsTheBooksPageByPageAndABookOpensItsDetails() throws Exception {
        // A fifth book: the list's third page (two books a page).
        addBook("{\"id\": \"b-700\", \"productId\": \"book.naufrago\", \"title\": \"Relato de un naufrago\"}");
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        // The hub's books row shows the first page of the books.
        java.util.List<String> firstPage = Arrays.asList("Books", "Cien anos de soledad", "El amor en los tiempos del colera");
        settle(() -> texts(hub.publicationSections).containsAll(firstPage));
        assertTrue(texts(hub.publicationSections) + " " + hub.publicationsViewModel.sections.getValue(), texts(hub.publicationSections).containsAll(firstPage));

        // The books banner: the list of the books, each next page as its end comes into sight.
        tap(hub.publicationSections, "Books");
        java.util.List<String> books = Arrays.asList("Books", "Cien anos de soledad", "El amor en los tiempos del colera",
                "Cronica de una muerte anunciada", "Harbor tales", "Relato de un naufrago");
        // (A catalog change while the list shows searches it again, from its first page: what the list
        // showed when all its pages were there is what is checked.)
        java.util.List<java.util.List<String>> seen = new java.util.ArrayList<>();
        settle(() -> hubTop(main) instanceof PublicationsListController && seen.add(texts(hubTop(main).getView())) && books.equals(seen.get(seen.size() - 1)));
        assertEquals(books, seen.get(seen.size() - 1));
        View list = hubTop(main).getView();

        // A book's details.
        tap(list, "Cronica de una muerte anunciada");
        settle(() -> top(main.getDialogRouter()) instanceof BookDetailsViewController);
        assertEquals("Cronica de una muerte anunciada", texts(top(main.getDialogRouter()).getView()).get(0));
    }

    /**
     * The books list whose page answers 404 says so; its OK fetches the books again, which show without the error.
     * A later page that answers 404 (the third of 9 books in pages of 2) leaves the rows listed readable: the
     * list's end says so, and its OK asks that page again, whose books then follow the rows.
     */
    @Test
    public void theBooksListsErrorGoesOnceItsOkFetchesTheBooksAndALaterPagesErrorLeavesTheRowsAndAsksThatPageAgain() throws Exception {
        java.nio.file.Path data = SampleContent.copy();
        java.nio.file.Path search = data.resolve("json/v1/books/search.json");
        // Nine books: the four of the data and five more.
        com.google.gson.JsonObject nine = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(search), StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 1; i <= 5; i++) {
            nine.getAsJsonArray("items").add(com.google.gson.JsonParser.parseString("{\"id\": \"b-80" + i + "\", \"productId\": \"book.cuento-" + i + "\", \"title\": \"Cuento " + i + "\"}"));
        }
        byte[] books = nine.toString().getBytes(StandardCharsets.UTF_8);
        java.nio.file.Files.delete(search);
        // The content server on that copy, where the app knows it (its port).
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        ContentServer copy = new ContentServer(data.toFile()).start(port);
        try {
            Main main = AppUnderTest.launch();
            tap(openHub(main).publicationSections, "Books");
            settle(() -> hubTop(main) instanceof PublicationsListController && texts(hubTop(main).getView()).contains("Not found: v1/books/search"));
            com.evsanor.dravino.android.view.LoadingStatusView status = hubTop(main).getView().findViewById(R.id.publications_list_loading_status_view);
            assertEquals(View.VISIBLE, status.getVisibility());
            java.nio.file.Files.write(search, books);
            status.getButton().performClick();
            // The main looper stepped until the list holds its first two pages (and its loading row): the server
            // then has no books, so the third page, asked next, answers 404.
            androidx.recyclerview.widget.RecyclerView rows = ((PublicationsListController) hubTop(main)).listView.getItemsRecycler();
            long end = System.currentTimeMillis() + 15000;
            while (((app.publications.hub.HubAdapter) rows.getAdapter()).getCurrentList().size() < 5 && System.currentTimeMillis() < end) {
                java.time.Duration next = shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime();
                if (next.isZero() || next.toMillis() > android.os.SystemClock.uptimeMillis() + 100) Thread.sleep(5); else shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
            java.nio.file.Files.delete(search);
            HttpURLConnection delete = (HttpURLConnection) new URL(copy.url() + "v1/books/search").openConnection();
            delete.setRequestMethod("DELETE");
            assertEquals(200, delete.getResponseCode());
            // The rows listed, then the page's error and its OK at the list's end; no status over the rows.
            java.util.List<String> listed = Arrays.asList("Cien anos de soledad", "El amor en los tiempos del colera",
                    "Cronica de una muerte anunciada", "Harbor tales");
            java.util.List<String> failed = new java.util.ArrayList<>(listed);
            failed.addAll(Arrays.asList("Not found: v1/books/search", main.getString(android.R.string.ok)));
            settle(() -> texts(rows).equals(failed));
            assertEquals(failed, texts(rows));
            assertTrue(status.getVisibility() != View.VISIBLE);
            java.nio.file.Files.write(search, books);
            tap(rows, main.getString(android.R.string.ok));
            java.util.List<String> all = new java.util.ArrayList<>(listed);
            all.addAll(Arrays.asList("Cuento 1", "Cuento 2", "Cuento 3", "Cuento 4", "Cuento 5"));
            settle(() -> texts(rows).equals(all));
            assertEquals(all, texts(rows));
            assertTrue(status.getVisibility() != View.VISIBLE);
        } finally {
            copy.stop();
            server = app.publications.PublicationsJobsTest.restart(port);
        }
    }

    /** Adds a book to the server's search list (the stand-in keeps what is posted while it runs). */
    private static void addBook(String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "v1/books/search").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void theSearchFindsTheServersBooksAndSaysWhenNoneMatch() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        // A busy machine: every computation thread is taken for a second as the search opens (what it types in
        // must not wait for one of them).
        for (int i = 0; i < 2 * Runtime.getRuntime().availableProcessors(); i++) {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        EditText box = ((SearchView) hub.getView().findViewById(R.id.search)).getSearchEditText();
        box.setText("macondo");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        String none = main.getString(R.string.error_searching, "macondo");
        settle(() -> top(main.getRouter()) instanceof SearchResultsController && texts(top(main.getRouter()).getView()).contains(none));
        SearchResultsController search = (SearchResultsController) top(main.getRouter());
        assertTrue(texts(search.getView()).contains(none));

        // The server gains two such books: the same search finds them.
        addBook("{\"id\": \"b-400\", \"productId\": \"book.cuentos\", \"title\": \"Cuentos de Macondo\"}");
        addBook("{\"id\": \"b-500\", \"productId\": \"book.lluvia\", \"title\": \"Lluvia sobre Macondo\"}");
        EditText query = search.searchView.getSearchEditText();
        query.setText("");
        settle(() -> texts(search.getView()).contains("Trending"));
        query.setText("macondo");
        settle(() -> texts(search.getView()).contains("Lluvia sobre Macondo"));
        assertTrue(texts(search.getView()).containsAll(Arrays.asList("Books", "Cuentos de Macondo", "Lluvia sobre Macondo")));
        find(search.getView(), "Cuentos de Macondo");
    }
}
