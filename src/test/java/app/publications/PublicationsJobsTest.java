package app.publications;

import static testing.AppUnderTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.dravino.android.core.catalog.Catalog;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;
import publications.hub.HubScreenController;
import testing.AppUnderTest;

/** Jobs 16 to 20 and 22: the catalog tab's hub and what opens from it, reached from Main by taps (on a tall screen, where the lists show all their rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PublicationsJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /** Runs the main looper, its frames included (lists lay their rows out), until {@code done} holds, at most 15 s. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts the views under {@code root} show, in their order (hidden views left out). */
    public static List<String> texts(View root) {
        List<String> shown = new ArrayList<>();
        collect(root, shown, null);
        return shown;
    }

    private static View collect(View view, List<String> shown, String wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (wanted != null && wanted.equals(text)) {
                return view;
            }
            if (!text.isEmpty()) {
                shown.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = collect(((ViewGroup) view).getChildAt(i), shown, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The lines of the texts the views under {@code root} show (a list's cell shows its title over its date). */
    static List<String> lines(View root) {
        List<String> shown = new ArrayList<>();
        for (String text : texts(root)) {
            shown.addAll(Arrays.asList(text.split("\n")));
        }
        return shown;
    }

    /** The view under {@code root} that shows {@code text}. */
    public static View find(View root, String text) {
        View found = collect(root, new ArrayList<>(), text);
        assertNotNull("no view shows " + text + " in " + texts(root), found);
        return found;
    }

    /** A tap on the view that shows {@code text} (it reaches the view around it that takes taps), once the screen shows it. */
    public static void tap(View root, String text) throws InterruptedException {
        settle(() -> texts(root).contains(text));
        View view = find(root, text);
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        frames();
    }

    /** A few frames of the main looper (what a tap posted runs). */
    static void frames() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The screen on top of the catalog tab's stack. */
    public static Controller hubTop(Main main) {
        return top(((LocalStoreHubController) top(main.getRouter())).stackRouter);
    }

    /** Main's catalog tab as the reader taps it, its hub loaded. */
    public static PublicationsFragment openHub(Main main) throws InterruptedException {
        main.findViewById(R.id.tab_local_store).performClick();
        settle(() -> top(main.getRouter()) instanceof LocalStoreHubController && hubTop(main) instanceof PublicationsFragment
                && texts(hubTop(main).getView()).contains("All titles"));
        return (PublicationsFragment) hubTop(main);
    }

    @Test
    public void theCatalogTabShowsTheHubsOnboardingCardSectionsBannersAndFilters() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        View view = hub.getView();
        // The reader's hub: no titles chosen yet, so its onboarding card offers to choose them.
        HubScreenController readerHub = readerHub(hub);
        settle(() -> texts(readerHub.container).contains(main.getString(R.string.onboarding_intro_choose)));
        assertEquals(View.VISIBLE, readerHub.container.getVisibility());
        // Under the hub's bar, not behind it.
        assertTrue(readerHub.container.getTop() >= readerHub.getView().findViewById(R.id.appbar).getBottom());
        assertTrue(texts(readerHub.container).contains(main.getString(R.string.oem_home_choose_publications_text)));
        // Its Choose button reads clearly in the app's theme: its text stands out from its fill.
        com.google.android.material.button.MaterialButton choose = readerHub.container.findViewById(R.id.choose_publication);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(choose.getCurrentTextColor(), choose.getBackgroundTintList().getColorForState(choose.getDrawableState(), 0)) >= 4.5);
        // The local store's banners (titles by content category), then the section of all titles.
        assertEquals(Arrays.asList("Magazines (2)", "Newspapers (3)", "Books"), texts(hub.publicationSections).subList(0, 3));
        assertTrue(texts(hub.publicationSections).containsAll(Arrays.asList("All titles", "See all")));
        assertTrue(texts(hub.publicationSections).containsAll(Arrays.asList("The Morning Ledger", "Harbor Weekly", "Valley Tribune")));

        // A banner lists its titles.
        tap(view, "Magazines (2)");
        settle(() -> hubTop(main) instanceof PublicationsListController && lines(hubTop(main).getView()).contains("Sunday Magazine"));
        assertTrue(lines(hubTop(main).getView()).containsAll(Arrays.asList("Magazines", "Harbor Weekly", "Sunday Magazine")));
        assertTrue(!lines(hubTop(main).getView()).contains("Daily Courier"));
        hubTop(main).getRouter().handleBack();
        settle(() -> hubTop(main) == hub);

        // A filter of the toolbar: the catalog's languages, each listing its titles.
        tap(view, "Languages");
        assertTrue(texts(hub.filterView).containsAll(Arrays.asList("en", "3", "es", "2")));
        tap(hub.filterView, "es");
        settle(() -> hubTop(main) instanceof PublicationsListController && lines(hubTop(main).getView()).contains("Daily Courier"));
        assertTrue(lines(hubTop(main).getView()).containsAll(Arrays.asList("es", "Daily Courier", "Sunday Magazine")));
        assertTrue(!lines(hubTop(main).getView()).contains("Harbor Weekly"));
    }

    /** Job 16's hub restored with Main from its saved state (the app's process gone): still the local store's hub, not the home's. */
    @Test
    public void theCatalogTabsHubRestoredFromSavedStateIsStillTheLocalStore() throws Exception {
        org.robolectric.android.controller.ActivityController<Main> controller = AppUnderTest.setUp(org.robolectric.Robolectric.buildActivity(Main.class));
        shadowOf(Looper.getMainLooper()).idle();
        AppUnderTest.acceptConsent(controller.get());
        Main main = controller.get();
        openHub(main);
        assertTrue(!((LocalStoreHubController) top(main.getRouter())).isHome());
        android.os.Bundle saved = new android.os.Bundle();
        controller.saveInstanceState(saved);
        Main restored = org.robolectric.Robolectric.buildActivity(Main.class).setup(saved).get();
        settle(() -> top(restored.getRouter()) instanceof LocalStoreHubController);
        assertTrue(!((LocalStoreHubController) top(restored.getRouter())).isHome());
    }

    /** Sends {@code document} to the content server's {@code path} ({@code method} POST or DELETE), as the server keeps it while it runs. */
    static void send(String method, String path, String document) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (document != null) {
            connection.setDoOutput(true);
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(document.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** The content server started again where the app knows it (its port). */
    public static ContentServer restart(int port) throws Exception {
        ContentServer restarted = new ContentServer(new java.io.File(SampleContent.class.getResource("/content").toURI())).start(port);
        System.setProperty("content.server.url", restarted.url());
        return restarted;
    }

    /** A pull on the hub's sections: what the pull gesture hands the refresh layout's listener. */
    static void pull(PublicationsFragment hub) throws Exception {
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        hub.swipeRefreshLayout.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(hub.swipeRefreshLayout)).onRefresh();
    }

    /** A pull shows the titles the server gained or lost; without the server, the books row keeps the books it had (signed in). */
    @Test
    public void aPullShowsTheTitlesTheServerGainedOrLostAndWithoutTheServerKeepsTheBooks() throws Exception {
        Main main = AppUnderTest.launch();
        AppUnderTest.signIn(main);
        PublicationsFragment hub = openHub(main);
        send("POST", "v1/catalog/items", "{\"cid\": \"1005\", \"id\": \"1005\", \"title\": \"Northern Star\", \"type\": \"Newspaper\"}");
        pull(hub);
        settle(() -> texts(hub.publicationSections).contains("Northern Star"));
        assertTrue(texts(hub.publicationSections).toString(), texts(hub.publicationSections).containsAll(Arrays.asList("Newspapers (4)", "Northern Star", "Harbor Weekly")));
        assertTrue(!hub.swipeRefreshLayout.isRefreshing());

        send("DELETE", "v1/catalog/items/1005", null);
        pull(hub);
        settle(() -> !texts(hub.publicationSections).contains("Northern Star"));
        assertTrue(!texts(hub.publicationSections).contains("Northern Star"));
        assertTrue(texts(hub.publicationSections).contains("Newspapers (3)"));

        List<String> books = Arrays.asList("Books", "Cien anos de soledad", "El amor en los tiempos del colera");
        settle(() -> texts(hub.publicationSections).containsAll(books));
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        try {
            pull(hub);
            settle(() -> !hub.swipeRefreshLayout.isRefreshing() && texts(hub.publicationSections).containsAll(books));
            frames();
            assertTrue(texts(hub.publicationSections).toString(), texts(hub.publicationSections).containsAll(books));
        } finally {
            server = restart(port);
        }
    }

    /** The catalog tab's hub after a first start without the server (its error's OK button shown), the server back. */
    static PublicationsFragment hubInErrorAfterAStartWithoutTheServer() throws Exception {
        // A first start without the server: no catalog held yet (AppUnderTest.launch; the app's process keeps the
        // catalogs it loaded, its files their copy); the app keeps the server's address.
        for (java.io.File copy : org.robolectric.RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.startsWith("catalog_"))) {
            assertTrue(copy.delete());
        }
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        Main main;
        try {
            main = AppUnderTest.launch();
            main.findViewById(R.id.tab_local_store).performClick();
            settle(() -> top(main.getRouter()) instanceof LocalStoreHubController && hubTop(main).getView() != null
                    && ((PublicationsFragment) hubTop(main)).publicationsViewModel.sectionsState.getValue() instanceof com.evsanor.dravino.android.core.Resource.Error);
        } finally {
            server = restart(port);
        }
        return (PublicationsFragment) hubTop(main);
    }

    @Test
    public void withoutTheServerTheHubSaysSoAndItsRetryLoadsTheTitles() throws Exception {
        PublicationsFragment hub = hubInErrorAfterAStartWithoutTheServer();
        com.evsanor.dravino.android.view.LoadingStatusView status = hub.getView().findViewById(R.id.publications_loading_status_view);
        assertEquals(View.VISIBLE, status.getVisibility());
        // In the app's own words, not the exception's (java.net.ConnectException: ...).
        assertEquals(hub.getActivity().getString(R.string.error_connection), String.valueOf(status.getMessage()));
        assertEquals(View.VISIBLE, status.getButton().getVisibility());
        // It is the tab's one status and OK: the reader's hub shows its onboarding card, with no status of its own,
        // and the tab's status is not drawn over it.
        HubScreenController readerHub = readerHub(hub);
        settle(() -> texts(readerHub.container).contains(hub.getActivity().getString(R.string.onboarding_intro_choose)));
        assertEquals(1, java.util.Collections.frequency(texts(hub.getView()), hub.getActivity().getString(android.R.string.ok)));
        android.graphics.Rect statusArea = new android.graphics.Rect();
        android.graphics.Rect cardArea = new android.graphics.Rect();
        assertTrue(status.getGlobalVisibleRect(statusArea) && readerHub.container.getGlobalVisibleRect(cardArea));
        assertTrue(statusArea + " over " + cardArea, !android.graphics.Rect.intersects(statusArea, cardArea));
        // The server is back: the error's button loads the titles, under the banners, the books' among them, and the
        // books row's first page.
        status.getButton().performClick();
        settle(() -> texts(hub.publicationSections).containsAll(Arrays.asList("Harbor Weekly", "Cien anos de soledad")));
        assertTrue(texts(hub.publicationSections).containsAll(Arrays.asList("All titles", "The Morning Ledger", "Harbor Weekly", "Cien anos de soledad")));
        assertTrue(status.getVisibility() != View.VISIBLE);
        assertEquals(Arrays.asList("Magazines (2)", "Newspapers (3)", "Books"), texts(hub.publicationSections).subList(0, 3));
        // Built again by a pull, the hub offers the books again.
        pull(hub);
        settle(() -> !hub.swipeRefreshLayout.isRefreshing() && texts(hub.publicationSections).contains("Cien anos de soledad"));
        assertEquals(Arrays.asList("Magazines (2)", "Newspapers (3)", "Books"), texts(hub.publicationSections).subList(0, 3));
    }

    /** Whether a thread waits to enter a monitor in a method of {@code className} (or of a class inside it). */
    static boolean waitsIn(String className) {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey().getState() == Thread.State.BLOCKED && frame.getClassName().startsWith(className)) return true;
            }
        }
        return false;
    }

    /** A pull while the hub's sections are built (the error's OK loads the catalog) cancels that build: what it then fails with reaches nobody, not RxJava's global handler. */
    @Test
    public void aPullWhileTheSectionsAreBuiltCancelsThatBuildWithoutAnErrorThatNobodyReceives() throws Exception {
        List<Throwable> undeliverable = java.util.Collections.synchronizedList(new ArrayList<>());
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof io.reactivex.exceptions.UndeliverableException) undeliverable.add(e);
        });
        try {
            PublicationsFragment hub = hubInErrorAfterAStartWithoutTheServer();
            // The catalogs held here a while: the build that the OK starts waits for them at its start, and so does the pull.
            synchronized (app.catalog2.CatalogCache.class) {
                ((com.evsanor.dravino.android.view.LoadingStatusView) hub.getView().findViewById(R.id.publications_loading_status_view)).getButton().performClick();
                AppUnderTest.waitFor(() -> waitsIn("app.callbacks2.PublicationsViewModel$SectionsLoader"));
                pull(hub);
                AppUnderTest.waitFor(() -> waitsIn("app.listeners.MultiCallback"));
            }
            settle(() -> texts(hub.publicationSections).containsAll(Arrays.asList("Books", "Harbor Weekly")));
            assertTrue(texts(hub.publicationSections).containsAll(Arrays.asList("Books", "Harbor Weekly")));
            assertEquals(new ArrayList<>(), undeliverable);
            // The home tab closes the hub, and with it the pull, which waits for the catalog's update.
            hub.getActivity().findViewById(R.id.tab_home).performClick();
            frames();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void theHubsSearchShowsTheTitlesFoundAndAClearedBoxTheSections() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        android.widget.EditText box = ((com.evsanor.dravino.android.view.SearchView) hub.getView().findViewById(R.id.search)).getSearchEditText();
        box.setText("harbor");
        settle(() -> !texts(hub.publicationSections).contains("All titles"));
        assertEquals(Arrays.asList("Harbor Weekly", "Dec 12, 2026"), texts(hub.publicationSections));
        box.setText("");
        settle(() -> texts(hub.publicationSections).contains("All titles"));
        assertTrue(texts(hub.publicationSections).containsAll(Arrays.asList("Magazines (2)", "All titles", "The Morning Ledger", "Sunday Magazine")));
    }

    /** The list of title {@code title}'s issues, as a tap on its thumbnail in the hub opens it. */
    static PublicationsListController openTitleList(Main main, PublicationsFragment hub, String title) throws InterruptedException {
        tap(hub.publicationSections, title);
        settle(() -> top(main.getRouter()) instanceof PublicationsListController
                && !(((PublicationsListController) top(main.getRouter())).viewModel.searchResult.getValue() instanceof com.evsanor.dravino.android.core.Resource.Loading));
        return (PublicationsListController) top(main.getRouter());
    }

    /**
     * Covers come from the image server that the service's configuration names (json/config.json; files/images/covers:
     * one colour each): a title's in the hub, its issues' in its list (drawn natively, for their colours).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theHubsTitlesAndTheirIssuesShowTheirCovers() throws Exception {
        // A first start (no catalog held: AppUnderTest.launch): the catalog is read with the service's configuration.
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        settle(() -> thumbnail(hub.publicationSections, "Harbor Weekly") != null);
        assertEquals(0xff2060c0, coverColour(thumbnail(hub.publicationSections, "Harbor Weekly").coverView));
        PublicationsListController list = openTitleList(main, hub, "Harbor Weekly");
        settle(() -> texts(list.getView()).contains("Harbor Weekly\nDec 5, 2026"));
        assertEquals(0xff20a0a0, coverColour((android.widget.ImageView) ((ViewGroup) cellOf(list.getView(), "Harbor Weekly\nDec 5, 2026")).getChildAt(0)));
    }

    /** The colour at the middle of {@code cover}, once its picture is loaded. */
    static int coverColour(android.widget.ImageView cover) throws InterruptedException {
        settle(() -> cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue("no cover shows", cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void aTitlesIssuesOpenFromItsListWhichSaysWhenItHasNoneOrFailed() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        PublicationsListController list = openTitleList(main, hub, "Harbor Weekly");
        View view = list.getView();
        settle(() -> texts(view).contains("Harbor Weekly\nDec 5, 2026"));
        // The toolbar names the title; each cell an issue, newest first.
        assertEquals("Harbor Weekly", texts(view).get(0));
        assertTrue(texts(view).containsAll(Arrays.asList("Harbor Weekly\nDec 12, 2026", "Harbor Weekly\nDec 5, 2026", "Harbor Weekly\nNov 28, 2026")));
        // A tap on an issue opens it.
        tap(view, "Harbor Weekly\nDec 5, 2026");
        settle(() -> top(main.getRouter()) instanceof publications.PublicationsFragment);
        publications.PublicationsFragment issue = (publications.PublicationsFragment) top(main.getRouter());
        assertEquals("1002", issue.newspaperInfo.cid);
        assertEquals("2026-12-05", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(issue.newspaperInfo.date));
        main.getRouter().handleBack();
        main.getRouter().handleBack();
        settle(() -> top(main.getRouter()) instanceof LocalStoreHubController);

        // A title without issues says so.
        PublicationsListController empty = openTitleList(main, hub, "Valley Tribune");
        settle(() -> texts(empty.getView()).contains(main.getString(R.string.publications_list_empty)));
        assertTrue(texts(empty.getView()).contains(main.getString(R.string.publications_list_empty)));
        main.getRouter().handleBack();
        settle(() -> top(main.getRouter()) instanceof LocalStoreHubController);

        // Without the server, the list says it failed.
        int port = java.net.URI.create(server.url()).getPort();
        SampleContent.stop(server);
        try {
            PublicationsListController failed = openTitleList(main, hub, "The Morning Ledger");
            com.evsanor.dravino.android.view.LoadingStatusView status = failed.getView().findViewById(R.id.publications_list_loading_status_view);
            settle(() -> status.getVisibility() == View.VISIBLE && status.getButton().getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, status.getButton().getVisibility());
            assertTrue(status.getMessage().length() > 0);
        } finally {
            server = restart(port);
        }
    }

    /** The reader's hub (the first commit's hub screen) at the top of the catalog tab's hub. */
    static HubScreenController readerHub(PublicationsFragment hub) {
        return (HubScreenController) hub.getChildRouters().get(0).getBackstack().get(0).controller();
    }

    /** The publications picker as the reader's hub's onboarding card opens it, its titles listed. */
    static search.PublicationsSearchFragment openPicker(Main main, PublicationsFragment hub) throws InterruptedException {
        tap(readerHub(hub).container, main.getString(R.string.onboarding_intro_choose));
        settle(() -> top(main.getDialogRouter()) instanceof search.PublicationsSearchFragment
                && texts(top(main.getDialogRouter()).getView()).contains("Harbor Weekly"));
        return (search.PublicationsSearchFragment) top(main.getDialogRouter());
    }

    /** {@code title} chosen in the picker the onboarding card opens, the picker done. */
    static void choose(Main main, PublicationsFragment hub, String title) throws InterruptedException {
        search.PublicationsSearchFragment picker = openPicker(main, hub);
        tap(picker.getView(), title);
        tap(picker.getView(), main.getString(R.string.btn_done));
        settle(() -> texts(readerHub(hub).rowsView).contains(title));
    }

    @Test
    public void theOnboardingCardsPickerChoosesTheTitlesOfTheReadersHub() throws Throwable {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        search.PublicationsSearchFragment picker = openPicker(main, hub);
        View view = picker.getView();
        // None of the catalog's titles is the reader's yet.
        for (String title : Arrays.asList("The Morning Ledger", "Harbor Weekly", "Valley Tribune", "Daily Courier", "Sunday Magazine")) {
            assertTrue(title, !find(view, title).isSelected());
        }
        tap(view, "Harbor Weekly");
        settle(() -> find(view, "Harbor Weekly").isSelected());
        assertTrue(find(view, "Harbor Weekly").isSelected());

        // No network: a toggle is undone and a dialog offers to retry it.
        int port = java.net.URI.create(server.url()).getPort();
        SampleContent.stop(server);
        try {
            tap(view, "The Morning Ledger");
            settle(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(!find(view, "The Morning Ledger").isSelected());
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.error_contacting_server), shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        } finally {
            server = restart(port);
        }

        // A title whose issues answer 404 (The Morning Ledger's) chosen too, then Done: the reader's hub, no more the
        // card, says it failed, in the app's words, with the tab's one OK, under the hub's bar.
        withoutFile("json/v1/publications/1001/issues.json", () -> {
            tap(view, "The Morning Ledger");
            settle(() -> find(view, "The Morning Ledger").isSelected());
            tap(view, main.getString(R.string.btn_done));
            HubScreenController readerHub = readerHub(hub);
            com.evsanor.dravino.android.view.LoadingStatusView status = readerHub.getView().findViewById(R.id.hub_loading_status);
            settle(() -> status.getVisibility() == View.VISIBLE);
            assertTrue(!(top(main.getDialogRouter()) instanceof search.PublicationsSearchFragment));
            assertEquals(main.getString(R.string.error_connection), String.valueOf(status.getMessage()));
            assertEquals(View.VISIBLE, status.getButton().getVisibility());
            assertEquals(1, java.util.Collections.frequency(texts(hub.getView()), main.getString(android.R.string.ok)));
            assertTrue(status.getTop() >= readerHub.getView().findViewById(R.id.appbar).getBottom());
            assertEquals(View.GONE, readerHub.container.getVisibility());
            // Its issues answer: the OK shows each chosen title's section of latest issues, in the order chosen.
            send("PUT", "v1/publications/1001/issues", resource("/content/json/v1/publications/1001/issues.json"));
            status.getButton().performClick();
            settle(() -> texts(readerHub.rowsView).containsAll(Arrays.asList("Dec 15, 2026", "Dec 5, 2026")));
            assertEquals(Arrays.asList("Harbor Weekly", "Dec 12, 2026", "Dec 5, 2026", "Nov 28, 2026", "The Morning Ledger", "Dec 15, 2026", "Dec 14, 2026"),
                    texts(readerHub.rowsView));
            assertTrue(status.getVisibility() != View.VISIBLE);
        });
    }

    @Test
    public void aTitlesCalendarOnItsIssuesScreenOpensTheIssueOfADay() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        choose(main, hub, "Harbor Weekly");
        HubScreenController readerHub = readerHub(hub);
        // The reader's hub's title opens the title's issues screen, where its calendar opens.
        tap(readerHub.rowsView, "Harbor Weekly");
        settle(() -> hubTop(main) instanceof PublicationsIssuesController && texts(hubTop(main).getView()).contains("Harbor Weekly"));
        tap(hubTop(main).getView(), main.getString(R.string.publications_issues_calendar));
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View calendar = popup.getContentView();
        settle(() -> texts(calendar).contains("December 2026") && find(calendar, "5").isEnabled());
        // The days with an issue can be picked; the others not.
        assertTrue(find(calendar, "12").isEnabled());
        assertTrue(!find(calendar, "13").isEnabled());
        tap(calendar, "5");
        settle(() -> top(hubTop(main).getRouter()) instanceof publications.PublicationsFragment);
        assertTrue(!popup.isShowing());
        publications.PublicationsFragment issue = (publications.PublicationsFragment) top(hubTop(main).getRouter());
        assertEquals("1002", issue.newspaperInfo.cid);
        assertEquals("2026-12-05", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(issue.newspaperInfo.date));
    }

    /** A title without issues (Valley Tribune's answer is empty) opens its issues screen from the reader's hub, which shows its calendar. */
    @Test
    public void aTitleWithoutIssuesOpensItsIssuesScreenFromTheReadersHub() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        choose(main, hub, "Valley Tribune");
        tap(readerHub(hub).rowsView, "Valley Tribune");
        String calendar = main.getString(R.string.publications_issues_calendar);
        // Its (empty) issues in, the screen shows its calendar (an empty answer used to throw on the main thread).
        settle(() -> hubTop(main) instanceof PublicationsIssuesController && texts(hubTop(main).getView()).contains(calendar));
        assertTrue(texts(hubTop(main).getView()).containsAll(Arrays.asList("Valley Tribune", calendar)));
    }

    /** The cell of a list that shows {@code title} (over its date). */
    public static View cellOf(View list, String title) {
        for (String text : texts(list)) {
            if (text.equals(title) || text.startsWith(title + "\n")) {
                return (View) find(list, text).getParent();
            }
        }
        throw new AssertionError("no cell of " + title + " in " + texts(list));
    }

    @Test
    public void aTitlesDetailsFromItsCellFollowAutoDownloadOrderAndSubscribe() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        // The section's whole list, and a title's details from its cell.
        tap(hub.publicationSections, "See all");
        settle(() -> hubTop(main) instanceof PublicationsListController && lines(hubTop(main).getView()).contains("Harbor Weekly"));
        tap(cellOf(hubTop(main).getView(), "Harbor Weekly"), main.getString(R.string.item_tools_details));
        settle(() -> top(main.getDialogRouter()) instanceof ArticleDialog
                && texts(top(main.getDialogRouter()).getView()).contains(main.getString(R.string.auto_download_new_issues)));
        ArticleDialog details = (ArticleDialog) top(main.getDialogRouter());
        View view = details.getView();
        assertEquals("Harbor Weekly", details.titleView.getText().toString());
        // Drawn on the theme's background, over the hub's cells.
        AppUnderTest.assertOnTheThemesBackground(view);

        // Follow.
        tap(view, main.getString(R.string.follow));
        settle(() -> texts(view).contains(main.getString(R.string.following)));
        assertEquals(main.getString(R.string.following), details.followButton.getText().toString());

        // Auto-download: the switch over the title's issues turns the delivery of its new issues on (the
        // latest issue then downloads, through the download service as the platform binds it).
        com.evsanor.dravino.android.core.downloading.DownloadService downloads =
                org.robolectric.Robolectric.buildService(com.evsanor.dravino.android.core.downloading.DownloadService.class).create().get();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new android.content.ComponentName(
                org.robolectric.RuntimeEnvironment.getApplication(), com.evsanor.dravino.android.core.downloading.DownloadService.class), downloads.onBind(null));
        tap(view, main.getString(R.string.auto_download_new_issues));
        settle(() -> texts(view).contains(main.getString(R.string.new_issues_will_be_automatically_downloaded)));
        assertTrue(((androidx.appcompat.widget.SwitchCompat) view.findViewById(R.id.auto_download_switch)).isChecked());
        assertEquals(1, subscriptions.SubscriptionManager.load().blockingGet().size());

        // The order of the title's issues (the dates under their covers): the catalog's order, then by date,
        // which the menu then no more offers.
        java.util.function.Supplier<List<String>> dates = () -> texts(view).subList(texts(view).size() - 3, texts(view).size());
        java.util.List<String> byDate = Arrays.asList("Dec 12, 2026", "Dec 5, 2026", "Nov 28, 2026");
        settle(() -> texts(view).containsAll(byDate));
        // The issues' covers stand whole (each its box, inside its cell's padding), with room (4 dp at least) between them.
        int coverRight = Integer.MIN_VALUE / 2;
        for (String date : byDate) {
            com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView cell = (com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView) find(view, date).getParent();
            int cover = ((app.publications.hub.PublicationDetailsAdapter) ((androidx.recyclerview.widget.RecyclerView) cell.getParent()).getAdapter()).screenSize.x;
            int[] at = new int[2];
            cell.coverView.getLocationInWindow(at);
            assertTrue(date + ": " + cell.coverView.getWidth() + " of " + cover + " in " + cell.getWidth() + " at " + at[0] + " after " + coverRight,
                    cell.coverView.getWidth() == cover && cell.getWidth() - cell.getPaddingLeft() - cell.getPaddingRight() >= cover
                            && at[0] - coverRight >= 4 * main.getResources().getDisplayMetrics().density);
            coverRight = at[0] + cover;
        }
        details.menuButton.performClick();
        tap(details.optionsPopup.getListView(), main.getString(R.string.publication_details_order_number));
        java.util.List<String> byOrder = Arrays.asList("Dec 5, 2026", "Nov 28, 2026", "Dec 12, 2026");
        settle(() -> dates.get().equals(byOrder));
        assertEquals(byOrder, dates.get());
        details.menuButton.performClick();
        tap(details.optionsPopup.getListView(), main.getString(R.string.publication_details_order_date));
        settle(() -> dates.get().equals(byDate));
        assertEquals(byDate, dates.get());
        assertEquals(app.config.AppConfig.SortOrder.Date, details.viewModel.sortOrder);
        // An issue's cover: its screen shows at once, over the details, and Back comes back to them.
        tap(view, "Dec 5, 2026");
        assertTrue(String.valueOf(top(main.getDialogRouter())), top(main.getDialogRouter()) instanceof publications.PublicationsFragment);
        AppUnderTest.assertOnTheThemesBackground(top(main.getDialogRouter()).getView());
        main.onBackPressed();
        assertEquals(details, top(main.getDialogRouter()));

        // Subscribe: the title's plans (the purchase screens), from the button that says so.
        tap(view, main.getString(R.string.subscribe_to_read));
        settle(() -> !(top(main.getDialogRouter()) instanceof ArticleDialog));
        assertTrue(String.valueOf(top(main.getDialogRouter())), !(top(main.getDialogRouter()) instanceof ArticleDialog));
    }

    @Test
    public void aTitlesDetailsFollowTheCatalogsUpdate() throws Exception {
        Main main = AppUnderTest.launch();
        tap(openHub(main).publicationSections, "See all");
        settle(() -> hubTop(main) instanceof PublicationsListController && lines(hubTop(main).getView()).contains("Harbor Weekly"));
        send("PUT", "v1/catalog/items/1002", "{\"title\": \"Harbor Weekly & Coast\"}");
        try {
            ArticleDialog details;
            synchronized (server) {
                // A day later, the server busy: the title's details show the catalog as held, and ask for it again.
                AppUnderTest.keepBusy(server);
                AppContext.get().settings().preferences.edit().putLong("CatalogUpdateDate_" + ServiceLocator.current().id,
                        System.currentTimeMillis() - com.evsanor.dravino.android.core.catalog.Catalog.UPDATE_INTERVAL - 1).apply();
                tap(cellOf(hubTop(main).getView(), "Harbor Weekly"), main.getString(R.string.item_tools_details));
                details = (ArticleDialog) top(main.getDialogRouter());
                settle(() -> details.viewModel.contentSettings != null);
                frames();
                assertEquals("Harbor Weekly", details.titleView.getText().toString());
            }
            // The server's catalog, which names the title otherwise, shows there once it came.
            settle(() -> "Harbor Weekly & Coast".equals(details.titleView.getText().toString()));
            assertEquals("Harbor Weekly & Coast", details.titleView.getText().toString());
        } finally {
            send("PUT", "v1/catalog/items/1002", "{\"title\": \"Harbor Weekly\"}");
            // The app's catalog, which its process keeps, as the server has it again.
            com.evsanor.dravino.android.core.catalog.Catalog catalog = app.catalog2.CatalogCache.getCatalog(ServiceLocator.current());
            catalog.update();
            settle(() -> catalog.getItems().stream().anyMatch(item -> "Harbor Weekly".equals(item.title)));
        }
    }

    /**
     * {@code title}'s details, from its cell in the catalog tab's whole list (opened from the hub when {@code fromTheHub}, else
     * the one shown), once they show its follow state.
     */
    static ArticleDialog details(Main main, String title, boolean fromTheHub) throws InterruptedException {
        if (fromTheHub) {
            tap(openHub(main).publicationSections, "See all");
        }
        settle(() -> hubTop(main) instanceof PublicationsListController && lines(hubTop(main).getView()).contains(title));
        tap(cellOf(hubTop(main).getView(), title), main.getString(R.string.item_tools_details));
        ArticleDialog details = (ArticleDialog) top(main.getDialogRouter());
        settle(() -> details.viewModel.favoriteStatus.getValue() != null);
        return details;
    }

    @Test
    public void aFollowedTitleStaysFollowedAfterTheCatalogsUpdateAndARestartUntilUnfollowed() throws Exception {
        Main main = AppUnderTest.launch();
        ArticleDialog followed = details(main, "The Morning Ledger", true);
        tap(followed.getView(), main.getString(R.string.follow));
        settle(() -> followed.viewModel.item.getValue().followed);
        main.onBackPressed();
        frames();

        // A day later: the details ask for the catalog again, whose server's list doesn't say what the reader follows.
        Catalog catalog = app.catalog2.CatalogCache.getCatalog(ServiceLocator.current());
        AppContext.get().settings().preferences.edit().putLong("CatalogUpdateDate_" + ServiceLocator.current().id,
                System.currentTimeMillis() - Catalog.UPDATE_INTERVAL - 1).apply();
        ArticleDialog updated = details(main, "The Morning Ledger", false);
        settle(() -> !catalog.isUpdating && updated.viewModel.item.getValue() != followed.viewModel.item.getValue());
        frames();
        org.junit.Assert.assertNotSame(followed.viewModel.item.getValue(), updated.viewModel.item.getValue());
        assertEquals(main.getString(R.string.following), updated.followButton.getText().toString());

        // The app started again (its process gone, its files kept).
        app.catalog2.CatalogCache.catalogsByService.clear();
        Main restarted = AppUnderTest.launch();
        ArticleDialog again = details(restarted, "The Morning Ledger", true);
        assertEquals(restarted.getString(R.string.following), again.followButton.getText().toString());
        tap(again.getView(), restarted.getString(R.string.following));
        settle(() -> !again.viewModel.item.getValue().followed);
        assertEquals(restarted.getString(R.string.follow), again.followButton.getText().toString());
    }

    /** A title's details whose issues the server doesn't have (404: a data folder without Valley Tribune's) say that loading failed. */
    @Test
    public void aTitlesDetailsWhoseIssuesFailSaySo() throws Throwable {
        withoutFile("json/v1/publications/1003/issues.json", () -> {
            Main main = AppUnderTest.launch();
            PublicationsFragment hub = openHub(main);
            tap(hub.publicationSections, "See all");
            settle(() -> hubTop(main) instanceof PublicationsListController && lines(hubTop(main).getView()).contains("Valley Tribune"));
            tap(cellOf(hubTop(main).getView(), "Valley Tribune"), main.getString(R.string.item_tools_details));
            String failed = main.getString(R.string.error_contacting_server);
            java.util.function.Supplier<List<String>> dialog = () -> texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
            settle(() -> dialog.get().contains(failed));
            assertTrue(top(main.getDialogRouter()) instanceof ArticleDialog);
            assertTrue(dialog.get().toString(), dialog.get().contains(failed));
        });
    }

    /** {@code test} with the content server on a copy of its data without {@code path} (which then answers 404), on its port; the server is back after it. */
    static void withoutFile(String path, org.junit.function.ThrowingRunnable test) throws Throwable {
        java.nio.file.Path data = SampleContent.copy();
        java.nio.file.Files.delete(data.resolve(path));
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        ContentServer copy = new ContentServer(data.toFile()).start(port);
        try {
            test.run();
        } finally {
            copy.stop();
            server = restart(port);
        }
    }

    private static String resource(String name) throws Exception {
        try (java.io.InputStream in = PublicationsJobsTest.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Serves the articles that search/GetArticles names by RegionId, as articles/GetItems answers them
     * ("Articles", the key the search feed reads), beside the shared ones; answers the shared document.
     */
    public static String serveSearchArticles() throws Exception {
        String shared = resource("/content/json/articles/GetItems.json");
        com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(shared).getAsJsonObject();
        answer.add("Articles", com.google.gson.JsonParser.parseString(resource("/content/json/search/GetArticlesRegions.json"))
                .getAsJsonObject().get("Articles"));
        app.article.view.FeedJobsTest.put("articles/GetItems", answer.toString());
        return shared;
    }

    /** {@code term} typed into the hub's search box and sent: the global search, once it shows the night ferry article. */
    static SearchResultsController globalSearch(Main main, PublicationsFragment hub, String term) throws InterruptedException {
        android.widget.EditText box = ((com.evsanor.dravino.android.view.SearchView) hub.getView().findViewById(R.id.search)).getSearchEditText();
        box.setText(term);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle(() -> top(main.getRouter()) instanceof SearchResultsController
                && texts(top(main.getRouter()).getView()).contains("Night ferry returns to the island"));
        return (SearchResultsController) top(main.getRouter());
    }

    @Test
    public void theHubsSearchKeyOpensTheGlobalSearchOnItsText() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        String shared = serveSearchArticles();
        try {
            SearchResultsController search = globalSearch(main, hub, "harbor");
            View view = search.getView();
            AppUnderTest.assertOnTheThemesBackground(view);
            // The sections of the search, each with what the term finds: the publication, the book,
            // the articles and the interest.
            assertEquals(Arrays.asList("harbor", "All", "Publications", "Books", "Articles", "Interests"), texts(view).subList(0, 6));
            assertTrue(texts(view).containsAll(Arrays.asList("Harbor Weekly", "Harbor tales", "Harbour reopens after storm",
                    "Night ferry returns to the island", "Harbor life")));
            assertTrue(!texts(view).contains("My photos of the new harbour"));
            // The Publications tab: a title's cover fills the cell size the search computed for its column
            // (PublicationsLayoutAction: the column's width, 1.29 times as tall).
            tap(view, "Publications");
            settle(() -> searchCell(view, "Harbor Weekly") != null && searchCell(view, "Harbor Weekly").coverView.getWidth() > 0);
            com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView cell = searchCell(view, "Harbor Weekly");
            android.graphics.Point size = ((app.publications.hub.SearchResultsPublicationsAdapter) ((androidx.recyclerview.widget.RecyclerView) cell.getParent()).getAdapter()).screenSize;
            assertEquals(size.x + "x" + size.y, cell.coverView.getWidth() + "x" + cell.coverView.getHeight());
            // The cell holds its whole cover (the list's spacing decoration takes nothing off its right, its padding neither).
            int inside = cell.getWidth() - cell.getPaddingLeft() - cell.getPaddingRight();
            assertTrue(inside + " < " + size.x, inside >= size.x);
            tap(view, "All");

            // A term nothing has: the search says so, and shows none of the earlier results.
            android.widget.EditText query = search.searchView.getSearchEditText();
            query.setText("zzz");
            String none = main.getString(R.string.error_searching, "zzz");
            settle(() -> texts(view).contains(none));
            assertTrue(texts(view).contains(none));
            assertTrue(!texts(view).contains("Harbor Weekly") && !texts(view).contains("Harbour reopens after storm"));

            // The box cleared: the trending topics instead of results.
            query.setText("");
            settle(() -> texts(view).contains("Trending"));
            assertEquals(Arrays.asList("Trending", "Fernando Castillo"), texts(view).subList(0, 2));
        } finally {
            send("PUT", "articles/GetItems", shared);
        }
    }

    /**
     * The global search's articles: cards of the search's own rows (a summary under each title) after the
     * sections' headers on the All tab; on the Articles tab a pick of the date orders them newest first, as
     * the server answers; a card opens its article.
     */
    @Test
    public void theGlobalSearchsArticlesAreCardsThatSortByDateAndOpenTheirArticle() throws Exception {
        Main main = AppUnderTest.launch();
        // Past the start's sign-in: the article opens on the launcher's screens.
        AppUnderTest.signIn(main);
        String shared = serveSearchArticles();
        try {
            View view = globalSearch(main, openHub(main), "harbor").getView();
            androidx.recyclerview.widget.RecyclerView all = articlesPage(view, true), articles = articlesPage(view, false);
            // The two articles are all the search finds: their list ends in its "See all" once a next page brought none.
            settle(() -> texts(all).lastIndexOf("See all") == texts(all).size() - 1);
            assertEquals(Arrays.asList("Publications", "See all", "Books", "See all", "Interests", "See all",
                    "Harbour reopens after storm", "The harbour of the city reopened on Monday after a week of repairs.",
                    "Night ferry returns to the island", "The night ferry to the island runs again from Friday, twice a week.", "See all"), texts(all));
            assertTrue(all.findViewHolderForAdapterPosition(0) instanceof app.articlepreview.SectionHeaderViewHolder);
            assertTrue(all.findViewHolderForAdapterPosition(6) instanceof app.social.ArticleLayoutHolder);
            // The night ferry gives only an "images" list: its card shows the first of them (the feeds' picture step).
            android.widget.ImageView picture = ((app.social.ArticleLayoutHolder) all.findViewHolderForAdapterPosition(7)).imageView;
            settle(() -> picture.getDrawable() != null);
            assertTrue(picture.getDrawable() != null && picture.getVisibility() == View.VISIBLE);

            tap(view, "Articles");
            assertEquals("Most relevant", texts(articles).get(0));
            ((android.widget.Spinner) articles.findViewById(R.id.publications_sorting_spinner)).setSelection(1, false);
            settle(() -> texts(articles).indexOf("Night ferry returns to the island") == 1);
            assertEquals(Arrays.asList("Most recently published", "Night ferry returns to the island", "The night ferry to the island runs again from Friday, twice a week.",
                    "Harbour reopens after storm", "The harbour of the city reopened on Monday after a week of repairs."), texts(articles));

            tap(articles, "Harbour reopens after storm");
            settle(() -> top(main.getRouter()) instanceof app.article.view.ArticleViewController);
            assertEquals("42", ((app.article.view.ArticleViewController) top(main.getRouter())).article.getId());
        } finally {
            send("PUT", "articles/GetItems", shared);
        }
    }

    /**
     * A books search that fails (v1/books/search answers 404: a data folder without it) leaves the articles
     * found shown on the All and Articles tabs; a term no publication has doesn't say nothing was found over them.
     */
    @Test
    public void theGlobalSearchsArticlesShowWhenItsBooksFailAndNoPublicationMatches() throws Throwable {
        withoutFile("json/v1/books/search.json", () -> {
            Main main = AppUnderTest.launch();
            PublicationsFragment hub = openHub(main);
            serveSearchArticles();
            View view = globalSearch(main, hub, "ferry").getView();
            androidx.recyclerview.widget.RecyclerView all = articlesPage(view, true), articles = articlesPage(view, false);
            assertTrue(texts(all).toString(), texts(all).contains("Night ferry returns to the island"));
            assertTrue(!texts((View) all.getParent()).contains(main.getString(R.string.error_searching, "ferry")));
            tap(view, "Articles");
            assertEquals(Arrays.asList("Most relevant", "Night ferry returns to the island",
                    "The night ferry to the island runs again from Friday, twice a week."), texts((View) articles.getParent()));
        });
    }

    /**
     * A term whose articles fill more than a page (21, the search asks 20 at a time): the end of the Articles
     * tab's list asks for the next page, whose article then shows, until a page brings nothing and no loading
     * row ends the list. A term found nothing for next drops the All tab's "See all" with the articles, and the tab says
     * so once.
     */
    @Test
    public void theGlobalSearchsArticlesListShowsItsNextPageAtItsEnd() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        String shared = resource("/content/json/articles/GetItems.json");
        com.google.gson.JsonObject articles = com.google.gson.JsonParser.parseString(shared).getAsJsonObject();
        com.google.gson.JsonArray found = new com.google.gson.JsonArray(), cards = new com.google.gson.JsonArray();
        for (int i = 1; i <= 21; i++) {
            found.add(com.google.gson.JsonParser.parseString("{\"RegionId\": \"" + (900 + i) + "\", \"Title\": \"Canal lock " + i + "\"}"));
            cards.add(com.google.gson.JsonParser.parseString("{\"Id\": \"" + (900 + i) + "\", \"Key\": \"k" + (900 + i) + "\", \"Title\": \"Canal lock " + i + "\"}"));
        }
        articles.add("Articles", cards);
        send("PUT", "articles/GetItems", articles.toString());
        send("PUT", "search/GetArticles", "{\"Items\": " + found + "}");
        try {
            android.widget.EditText box = ((com.evsanor.dravino.android.view.SearchView) hub.getView().findViewById(R.id.search)).getSearchEditText();
            box.setText("canal");
            box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            settle(() -> top(main.getRouter()) instanceof SearchResultsController && texts(top(main.getRouter()).getView()).contains("Canal lock 1"));
            SearchResultsController search = (SearchResultsController) top(main.getRouter());
            androidx.recyclerview.widget.RecyclerView all = articlesPage(search.getView(), true), list = articlesPage(search.getView(), false);
            tap(search.getView(), "Articles");
            // Scrolled to its end as it grows, till a page brought nothing (the list ended) and its last row is shown.
            settle(() -> {
                int last = list.getAdapter().getItemCount() - 1;
                list.scrollToPosition(last);
                return ((com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter) list.getAdapter()).endReached
                        && list.findViewHolderForAdapterPosition(last) != null;
            });
            assertTrue(texts(list).toString(), texts(list).contains("Canal lock 21"));
            assertTrue(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).getItemViewType() != viewmodel.LoadingViewModel.VIEW_TYPE);

            tap(search.getView(), "All");
            all.scrollToPosition(all.getAdapter().getItemCount() - 1);
            settle(() -> texts(all).contains("See all"));
            assertTrue(texts(all).toString(), texts(all).contains("See all"));
            search.searchView.getSearchEditText().setText("zeppelin");
            settle(() -> texts(search.getView()).contains(main.getString(R.string.error_searching, "zeppelin")));
            assertTrue(texts(all).toString(), !texts(all).contains("See all"));
            // Its status says so; its list doesn't say it again (whichever came first, the publications' answer or the articles').
            assertTrue(texts(all).toString(), !texts(all).contains(main.getString(R.string.search_nothing_text)));
        } finally {
            send("PUT", "articles/GetItems", shared);
            send("PUT", "search/GetArticles", resource("/content/json/search/GetArticles.json"));
        }
    }

    /** The list of the global search's All page ({@code all}) or Articles page. */
    static androidx.recyclerview.widget.RecyclerView articlesPage(View root, boolean all) {
        if (root instanceof com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
                && ((com.evsanor.dravino.android.publications.view.SearchResultsArticlesView) root).getShowingAllResults() == all) {
            return ((com.evsanor.dravino.android.publications.view.SearchResultsArticlesView) root).itemsRecycler;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView list = articlesPage(((ViewGroup) root).getChildAt(i), all);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The cell under {@code root} that shows {@code text}; null while none does. */
    static com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView thumbnail(View root, String text) {
        if (root instanceof com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView && texts(root).contains(text)) {
            return (com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView cell = thumbnail(((ViewGroup) root).getChildAt(i), text);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    /** The cell of the global search's Publications tab that shows {@code title}; null while none does. */
    static com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView searchCell(View root, String title) {
        return thumbnail(root.findViewById(R.id.search_results_publications_items_view), title);
    }

    /** How many catalog changes one sync of the catalog brings: each open screen's search posts one (NewspaperFilterConsumer kind 1). */
    private static int catalogChangesPerSync() {
        java.util.concurrent.atomic.AtomicInteger posted = new java.util.concurrent.atomic.AtomicInteger();
        io.reactivex.disposables.Disposable counting = app.events.EventBus.instance.listen(events.DataChangedEvent.class).subscribe(event -> posted.incrementAndGet());
        app.events.EventBus.instance.subject.onNext(new events.SyncUpdatedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        counting.dispose();
        return posted.get();
    }

    /** Leaving the hub closes the lists opened from it, whose searches then no longer answer the catalog's syncs. */
    @Test
    public void leavingTheHubClosesTheListsOpenedFromIt() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        int beforeTheList = catalogChangesPerSync();
        LocalStoreHubController store = (LocalStoreHubController) top(main.getRouter());
        tap(hub.publicationSections, "See all");
        settle(() -> store.stackRouter.getBackstackSize() == 2);
        assertEquals(2, store.stackRouter.getBackstackSize());

        // The home tab replaces the hub (the home becomes the router's root): the hub's stack no longer holds the list.
        main.findViewById(R.id.tab_home).performClick();
        frames();
        assertEquals(1, main.getRouter().getBackstackSize());
        assertTrue(String.valueOf(top(main.getRouter())), !(top(main.getRouter()) instanceof LocalStoreHubController));
        assertTrue(store.stackRouter.getBackstackSize() <= 1);
        assertEquals(beforeTheList, catalogChangesPerSync());
    }

    /** An edition that restricts titles to the reader's stored sets, with none stored: a title's search still opens, on that title. */
    @Test
    public void aTitlesSearchOpensWhenTitlesAreRestrictedButNoneAreStored() throws Exception {
        Main main = AppUnderTest.launch();
        AppContext.getInstance().getConfig().filterRestricted = true;
        PublicationsListController list = openTitleList(main, openHub(main), "Harbor Weekly");
        View search = list.getView().findViewById(R.id.publications_toolbar_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        settle(() -> top(main.getRouter()) instanceof SearchController);
        assertEquals(Arrays.asList("1002"), ((SearchController) top(main.getRouter())).viewModel.getFilter().cids);
    }
}
