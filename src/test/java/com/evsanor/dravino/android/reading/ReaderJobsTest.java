package com.evsanor.dravino.android.reading;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.catalog.Catalog;
import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import com.evsanor.dravino.android.core.mylibrary.DocumentItem;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;
import com.evsanor.dravino.android.documents.DocumentReaderActivity;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.article.view.ArticlesHolder;
import app.articles.Article;
import app.catalog2.CatalogCache;
import app.injection.AppContext;
import app.publications.LocalStoreHubController;
import app.publications.PublicationsListController;
import library.LibraryScreen;
import publications.PublicationsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 10 and 24/25 as a reader goes: a title's issue screen downloads its latest issue, the library opens it in
 * the issue reader (the activities checked against the manifest), in the page view and, switched, in the text view;
 * job 9's article menu there (a card's, the articles screen's) acts in the reader; a link to a held document opens
 * the document reader; a reader opened while its issue downloads shows the pages as they come.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    public static final String ISSUE_ID = "20240301000000000001";

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /** Main launched with the activities it starts checked against the manifest, and the download service bindable. */
    public static Main launchChecked() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Main main = launch();
        // The platform creates the service when the download client binds it; Robolectric needs it made beforehand.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        return main;
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || (view instanceof TextView ? ((TextView) view).getText().toString()
                : ((ThumbnailView) view).titleView.getText().toString()).startsWith(text))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A tap on {@code view} as the reader's window lays it out: it must be shown with a size to be tapped. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is laid out " + view.getWidth() + "x" + view.getHeight(),
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Daily Courier's issue screen as the catalog tab leads there. */
    public static PublicationsFragment openIssueScreen(Main main) throws InterruptedException {
        return openIssueScreen(main, "Daily Courier", "dailycourier");
    }

    /**
     * The issue screen of the title {@code cid} as the catalog tab leads there: the title's cover opens its issues
     * list, whose cell (the title over the issue's date) opens the issue.
     */
    public static PublicationsFragment openIssueScreen(Main main, String title, String cid) throws InterruptedException {
        return openIssueScreen(main, title, cid, "");
    }

    /** The issue screen of the title's issue whose cell shows {@code date} under the title ("": the first issue listed). */
    public static PublicationsFragment openIssueScreen(Main main, String title, String cid, String date) throws InterruptedException {
        String shown = date.isEmpty() ? title : title + "\n" + date;
        main.findViewById(R.id.tab_local_store).performClick();
        waitFor(() -> top(main.getRouter()) instanceof LocalStoreHubController);
        LocalStoreHubController hub = (LocalStoreHubController) top(main.getRouter());
        app.publications.PublicationsFragment titles = (app.publications.PublicationsFragment) top(hub.stackRouter);
        waitFor(() -> titles.sectionsAdapter != null && !titles.sectionsAdapter.items.isEmpty());
        layOut(titles.publicationSections);
        find(titles.publicationSections, ThumbnailView.class, title).coverView.performClick();
        waitFor(() -> top(main.getRouter()) instanceof PublicationsListController);
        PublicationsListController issues = (PublicationsListController) top(main.getRouter());
        waitFor(() -> issues.listView != null && find(issues.listView.getItemsRecycler(), TextView.class, shown) != null);
        View cell = find(issues.listView.getItemsRecycler(), TextView.class, shown);
        while (!cell.hasOnClickListeners() && cell.getParent() instanceof View) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        waitFor(() -> top(main.getRouter()) instanceof PublicationsFragment);
        PublicationsFragment screen = (PublicationsFragment) top(main.getRouter());
        assertEquals(cid, screen.newspaperInfo.cid);
        assertEquals(title, ((TextView) ((ViewGroup) screen.getView()).getChildAt(0)).getText().toString());
        return screen;
    }

    /** The reader the app starts next (its intent checked against the manifest), created. */
    public static ActivityController<NewspaperView> startedReader(Main main) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(NewspaperView.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(NewspaperView.class, started[0]).setup();
    }

    /** The latest issue of the Daily Courier, downloaded from its issue screen ("Open": the reader opens meanwhile). */
    public static Newspaper downloadFromTheIssueScreen(Main main) throws InterruptedException {
        ((ViewGroup) openIssueScreen(main).getView()).getChildAt(1).performClick();
        assertEquals(ISSUE_ID, startedReader(main).get().newspaper.issueId);
        Newspaper issue = AppContext.get().myLibrary.findIssue(ISSUE_ID);
        waitFor(() -> issue.isDownloaded() && issue.articleStore != null && issue.articleStore.getArticles().size() == 3);
        assertTrue("state " + Integer.toHexString(issue.getState()), issue.isDownloaded());
        return issue;
    }

    /** The library tab's row of {@code issue}, its screen's "Open": the reader started on it. */
    public static ActivityController<NewspaperView> openFromTheLibrary(Main main, Newspaper issue) throws InterruptedException {
        main.findViewById(R.id.tab_my_library).performClick();
        waitFor(() -> top(main.getRouter()) instanceof LibraryScreen);
        RecyclerView list = top(main.getRouter()).getView().findViewById(R.id.my_library_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        find(list, TextView.class, issue.getDisplayName()).performClick();
        waitFor(() -> top(main.getRouter()) instanceof PublicationsFragment);
        ((ViewGroup) top(main.getRouter()).getView()).getChildAt(1).performClick();
        ActivityController<NewspaperView> reader = startedReader(main);
        assertEquals(issue.issueId, reader.get().newspaper.issueId);
        return reader;
    }

    /** The issue as the library holds it, downloaded from its issue screen when no test of the class did it yet. */
    public static Newspaper downloadedIssue(Main main) throws InterruptedException {
        Newspaper held = AppContext.get().myLibrary.findIssue(ISSUE_ID);
        return held != null && held.isDownloaded() && held.articleStore != null ? held : downloadFromTheIssueScreen(main);
    }

    private static List<String> titles(List<Article> articles) {
        List<String> titles = new ArrayList<>();
        for (Article article : articles) {
            titles.add(article.title == null ? null : article.title.text);
        }
        return titles;
    }

    @Test
    public void aTitlesIssueDownloadsFromItsIssueScreenAndOpensFromTheLibraryInThePageView() throws Exception {
        Main main = launchChecked();
        Newspaper issue = downloadFromTheIssueScreen(main);
        // The issue record came from the server's issue info, with the addresses its download was activated at.
        assertEquals(Arrays.asList(server.url() + "files/issues/" + ISSUE_ID + "/activation.xml"), issue.activationUrls);

        ActivityController<NewspaperView> controller = openFromTheLibrary(main, issue);
        NewspaperView reader = controller.get();
        // The page view: the first page of the issue's pages, two spreads in the slider, no article list over them.
        assertEquals(View.GONE, ((View) reader.smartFlow).getVisibility());
        assertEquals("Portada", reader.renderView.getCurrentPage().name);
        assertTrue("the page is " + reader.renderView.getWidth() + "x" + reader.renderView.getHeight(),
                reader.renderView.getWidth() > 0 && reader.renderView.getHeight() > 0);
        assertEquals(2, reader.pageSlider.pagesRecyclerView.getAdapter().getItemCount());
        // Shown again (the issue is read again from its files): still readable.
        RecyclerView.Adapter<?> before = reader.pageSlider.pagesRecyclerView.getAdapter();
        controller.pause().resume();
        waitFor(() -> reader.pageSlider.pagesRecyclerView.getAdapter() != before);
        assertEquals(2, reader.pageSlider.pagesRecyclerView.getAdapter().getItemCount());
        assertEquals(3, reader.newspaper.articleStore.getArticles().size());
        // The slider's second spread (its left page): the second page.
        shadowOf(Looper.getMainLooper()).idle();
        tap(((slider.PageSliderViewHolder) reader.pageSlider.pagesRecyclerView.findViewHolderForAdapterPosition(1)).leftPageView);
        assertEquals("Opinion", reader.renderView.getCurrentPage().name);

        // The app started again (its process gone, its files and table kept): the library tab reads the issue back
        // from its table; the reader opens it with its pages and its articles.
        AppContext.get().myLibrary.remove(issue);
        CatalogCache.catalogsByService.clear();
        NewspaperView again = openFromTheLibrary(launchChecked(), issue).get();
        waitFor(() -> again.renderView.getCurrentPage() != null);
        org.junit.Assert.assertNotSame(issue, again.newspaper);
        assertNotNull(again.renderView.getCurrentPage());
        assertEquals(2, again.pageSlider.pagesRecyclerView.getAdapter().getItemCount());
        assertEquals(3, again.newspaper.articleStore.getArticles().size());
        // Its pages as the pages file lists them: named in the slider, at their size.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2\nOpinion", ((slider.PageSliderViewHolder) again.pageSlider.pagesRecyclerView.findViewHolderForAdapterPosition(1)).leftPageView.getText().toString());
        assertEquals(1400, again.renderView.getCurrentPage().height);
    }

    @Test
    public void aReaderOpenedWhileItsIssueDownloadsShowsItsPagesAsTheyArrive() throws Exception {
        Main main = launchChecked();
        ((ViewGroup) openIssueScreen(main).getView()).getChildAt(1).performClick();
        // The main looper stepped until the issue's record is in: the reader and its download start next.
        long end = System.currentTimeMillis() + 15000;
        while (AppContext.get().myLibrary.findIssue(ISSUE_ID) == null && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        NewspaperView reader;
        synchronized (server) {
            // The server kept busy: the download's activation waits.
            testing.AppUnderTest.keepBusy(server);
            reader = startedReader(main).get();
            assertEquals(0, reader.pageSlider.pagesRecyclerView.getAdapter().getItemCount());
            assertEquals(null, reader.renderView.getCurrentPage());
        }
        Newspaper issue = reader.newspaper;
        androidx.recyclerview.widget.RecyclerView spreads = reader.pageSlider.pagesRecyclerView;
        // The issue's events reach the reader on the main thread after the download has stored them.
        waitFor(() -> issue.isDownloaded() && issue.articleStore != null && issue.articleStore.getArticles().size() == 3
                && spreads.getAdapter().getItemCount() == 2);
        // The pages came while it was open: the slider's two spreads, the first page.
        assertEquals(2, spreads.getAdapter().getItemCount());
        assertEquals("Portada", reader.renderView.getCurrentPage().name);
    }

    @Test
    public void anOlderIssueOfATitleDownloadsFromItsIssueScreenAndOpens() throws Exception {
        Main main = launchChecked();
        // Harbor Weekly's issue of 5 December (its newest is of 12 December): its issues list entry names its activation.
        ((ViewGroup) openIssueScreen(main, "Harbor Weekly", "1002", "Dec 5, 2026").getView()).getChildAt(1).performClick();
        assertEquals("1002-20261205", startedReader(main).get().newspaper.issueId);
        Newspaper issue = AppContext.get().myLibrary.findIssue("1002-20261205");
        waitFor(() -> issue.isDownloaded() && issue.articleStore != null && issue.articleStore.getArticles().size() == 1);
        assertTrue("state " + Integer.toHexString(issue.getState()), issue.isDownloaded());
        assertEquals(Arrays.asList(server.url() + "files/issues/1002-20261205/activation.xml"), issue.activationUrls);
    }

    @Test
    public void theTextViewListsTheIssuesArticlesOpensATappedOneAndGoesToAPickedSection() throws Exception {
        Main main = launchChecked();
        Newspaper issue = downloadedIssue(main);
        NewspaperView reader = openFromTheLibrary(main, issue).get();
        NativeSmartFlow flow = (NativeSmartFlow) reader.smartFlow;
        tap(reader.textViewButton);
        assertEquals(View.VISIBLE, flow.getVisibility());
        // Over the page, on the theme's background.
        testing.AppUnderTest.assertOnTheThemesBackground(flow);
        TextViewFeedView feed = (TextViewFeedView) flow.getChildAt(0);
        // The cards are mapped on the computation scheduler, then handed to the list on the main thread.
        waitFor(() -> feed.adapter.getItemCount() > 0 && feed.getArticleFromPosition(feed.adapter.getItemCount() - 1) != null);
        List<Article> shown = new ArrayList<>();
        for (int i = 0; i < feed.adapter.getItemCount(); i++) {
            if (feed.getArticleFromPosition(i) != null && !shown.contains(feed.getArticleFromPosition(i))) {
                shown.add(feed.getArticleFromPosition(i));
            }
        }
        assertEquals(Arrays.asList("Harbour bridge reopens", "Market prices steady", "Letters from readers"), titles(shown));
        assertEquals("Daily Courier", ((TextView) feed.findViewById(R.id.toolbar_spinner)).getText().toString());
        assertEquals("Friday, March 1, 2024 · Page 1 of 2",
                ((TextView) feed.findViewById(R.id.title_current_position)).getText().toString());
        // The title is read in the text view from now on.
        assertTrue(AppContext.getInstance().getReadingPrefs().isTextViewEnabled("dailycourier"));

        // The contents button: the issue's sections; "Opinion" moves the list and the issue to its page.
        tap(feed.findViewById(R.id.toolbar_menu_toc));
        PopupWindow contents = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(contents.isShowing());
        assertEquals("Daily Courier", ((TextView) contents.getContentView().findViewById(R.id.mast_head_text)).getText().toString());
        LinearLayout rows = (LinearLayout) contents.getContentView();
        assertEquals("Portada", ((TextView) rows.getChildAt(3)).getText().toString());
        rows.getChildAt(4).performClick();
        assertTrue(!contents.isShowing());
        assertEquals(1, issue.currentPage);

        // A tapped card opens the articles screen over the reader, at its article among the issue's; back closes it.
        int card = feed.adapter.indexOfArticle(shown.get(1));
        feed.recyclerView.scrollToPosition(card);
        shadowOf(Looper.getMainLooper()).idle();
        tap(feed.recyclerView.findViewHolderForAdapterPosition(card).itemView);
        waitFor(() -> reader.getCurrentController() instanceof ArticlesHolder && ((ArticlesHolder) reader.getCurrentController()).articlesView != null);
        ArticlesView articles = ((ArticlesHolder) reader.getCurrentController()).articlesView;
        // Drawn on the theme's background, over the text view.
        testing.AppUnderTest.assertOnTheThemesBackground(articles.getChildAt(0));
        assertEquals(Arrays.asList("Harbour bridge reopens", "Market prices steady", "Letters from readers"), titles(articles.articles));
        assertEquals("Market prices steady", articles.getCurrentArticle().title.text);
        reader.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, reader.getCurrentController());
        assertEquals(View.VISIBLE, flow.getVisibility());
    }

    /** The text view's translate button, as a reader taps it: the languages offered. */
    private static AlertDialog translate(NewspaperView reader) {
        tap(reader.textViewButton);
        TextViewFeedView feed = (TextViewFeedView) ((NativeSmartFlow) reader.smartFlow).getChildAt(0);
        tap(feed.findViewById(R.id.tools_translate));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void translateOffersTheReadersLanguageForAnIssueInAnotherOneAndNothingWhereTheLanguageIsUnknown() throws Exception {
        Main main = launchChecked();
        // The courier's issue record says it is in Spanish: the reader's English is offered, and picked.
        NewspaperView reader = openFromTheLibrary(main, downloadedIssue(main)).get();
        AlertDialog languages = translate(reader);
        assertEquals(1, languages.getListView().getCount());
        assertEquals("English", languages.getListView().getItemAtPosition(0).toString());
        languages.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextViewFeedView feed = (TextViewFeedView) ((NativeSmartFlow) reader.smartFlow).getChildAt(0);
        assertEquals("en", feed.getDataProvider().getCurrentTranslation().code);
        assertEquals("es", feed.getDataProvider().getOriginalTranslation().code);
        // Asked whether to translate Spanish from now on, a guest's "Sign in" opens the sign-in over the reader.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(reader.getCurrentController()), reader.getCurrentController() instanceof login.LoginFragment);
        // Signed in there, asked again: no "Settings", which the text view's host does not handle.
        testing.AppUnderTest.submit((login.LoginFragment) reader.getCurrentController(), "anna.reader");
        waitFor(() -> model.UserSession.isSignedIn() && reader.getCurrentController() == null);
        translate(reader).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.auto_translate_message, "Español", "English"),
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, question.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        // The magazine's record gives no language: no translation is offered (its reader opens while it downloads).
        ((ViewGroup) openIssueScreen(main, "Sunday Magazine", "magazin").getView()).getChildAt(1).performClick();
        assertEquals(0, translate(startedReader(main).get()).getListView().getCount());
    }

    /** The text view's card of {@code title}, once the cards are in, brought on screen. */
    private static View card(NewspaperView reader, String title) throws InterruptedException {
        TextViewFeedView feed = (TextViewFeedView) ((NativeSmartFlow) reader.smartFlow).getChildAt(0);
        waitFor(() -> feed.adapter.getItemCount() > 0 && feed.getArticleFromPosition(feed.adapter.getItemCount() - 1) != null);
        int card = 0;
        while (!title.equals(feed.getArticleFromPosition(card).title.text)) {
            card++;
        }
        feed.recyclerView.scrollToPosition(card);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.recyclerView.findViewHolderForAdapterPosition(card).itemView;
    }

    /** The menu button of the text view's card of {@code title} tapped: the article menu's entries. */
    private static android.widget.ListView cardMenu(NewspaperView reader, String title) throws InterruptedException {
        tap(card(reader, title).findViewById(R.id.article_flow_action));
        return (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The issue reader opened from the library for a paying reader (the menu's page view and translate are his), in the text view. */
    private static NewspaperView textViewOfAPayingReader() throws InterruptedException {
        Main main = launchChecked();
        app.article.view.ArticleJobsTest.signIn(main, "paul.payer", "1002");
        NewspaperView reader = openFromTheLibrary(main, downloadedIssue(main)).get();
        tap(reader.textViewButton);
        return reader;
    }

    @Test
    public void aCardsMenuInTheTextViewShowsItsPageTranslatesAndOpensItsArticleInTheReader() throws Exception {
        NewspaperView reader = textViewOfAPayingReader();
        // Page view: the text view closes on the article's printed page.
        app.article.view.ArticleJobsTest.tap(cardMenu(reader, "Letters from readers"), "Page view");
        assertEquals(View.GONE, ((View) reader.smartFlow).getVisibility());
        assertEquals("Opinion", reader.renderView.getCurrentPage().name);

        // Translate: the issue's languages, as the reader's translate button offers them.
        tap(reader.textViewButton);
        app.article.view.ArticleJobsTest.tap(cardMenu(reader, "Market prices steady"), "Translate");
        Object languages = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(languages), languages instanceof AlertDialog && ((AlertDialog) languages).isShowing());
        assertEquals("English", ((AlertDialog) languages).getListView().getItemAtPosition(0).toString());
        ((AlertDialog) languages).dismiss();

        // Text view: the articles screen on the reader's own screens, at the article, as a tapped card opens it.
        app.article.view.ArticleJobsTest.tap(cardMenu(reader, "Market prices steady"), "Text view");
        waitFor(() -> reader.getCurrentController() instanceof ArticlesHolder && ((ArticlesHolder) reader.getCurrentController()).articlesView != null);
        assertTrue(String.valueOf(reader.getCurrentController()), reader.getCurrentController() instanceof ArticlesHolder);
        assertEquals("Market prices steady", ((ArticlesHolder) reader.getCurrentController()).articlesView.getCurrentArticle().title.text);
    }

    @Test
    public void theMenuOfTheReadersArticlesScreenOpensAndItsPageViewShowsTheArticlesPage() throws Exception {
        NewspaperView reader = textViewOfAPayingReader();
        // On the first page, a tapped card's articles screen: the letters (of the second page).
        assertEquals("Portada", reader.renderView.getCurrentPage().name);
        tap(card(reader, "Letters from readers"));
        waitFor(() -> reader.getCurrentController() instanceof ArticlesHolder && ((ArticlesHolder) reader.getCurrentController()).articlesView != null);
        ArticlesView articles = ((ArticlesHolder) reader.getCurrentController()).articlesView;
        assertEquals("Letters from readers", articles.getCurrentArticle().title.text);

        // Its menu button: the article menu; page view closes the articles screen and the text view on the article's page.
        articles.getTopToolbar().getMenu().performIdentifierAction(R.id.article_menu_button, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(String.valueOf(menu), menu instanceof com.evsanor.dravino.android.reading.nativeflow.ArticlePopup && menu.isShowing());
        app.article.view.ArticleJobsTest.tap((android.widget.ListView) menu.getContentView(), "Page view");
        assertEquals(null, reader.getCurrentController());
        assertEquals(View.GONE, ((View) reader.smartFlow).getVisibility());
        assertEquals("Opinion", reader.renderView.getCurrentPage().name);
    }

    /** Threads that ran a catalog fetch before a test held the fetches (another test's, the launch's): neither held nor counted. */
    private static final java.util.Set<Thread> earlier = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** How many threads run the catalog's {@code method} (Catalog.fetch, Catalog.load); {@code held}: of them, those waiting to enter a monitor. */
    private static long inCatalog(String method, boolean held) {
        return threadsInCatalog(method, held).count();
    }

    /** The threads that {@link #inCatalog} counts, each with its stack. */
    private static java.util.stream.Stream<java.util.Map.Entry<Thread, StackTraceElement[]>> threadsInCatalog(String method, boolean held) {
        return Thread.getAllStackTraces().entrySet().stream().filter(thread -> (!held || thread.getKey().getState() == Thread.State.BLOCKED)
                && runs(thread.getValue(), method) && !earlier.contains(thread.getKey()));
    }

    private static boolean runs(StackTraceElement[] stack, String method) {
        return Arrays.stream(stack).anyMatch(frame -> frame.getMethodName().equals(method) && frame.getClassName().equals(Catalog.class.getName()));
    }

    /**
     * A catalog update cancelled while it fetches ends there, without an error that nobody receives: the reader opens an
     * issue as its first start's catalog loads (none held, no copy, never updated), the download's load of the catalog
     * and the update are held at their fetch's start, the text view asks the catalog (an update waits for the running
     * one); the load's end cancels the running update (its thread interrupted) and starts the next.
     */
    @Test
    public void aCatalogUpdateCancelledWhileItFetchesEndsWithoutAnErrorThatNobodyReceives() throws Exception {
        List<Throwable> undeliverable = java.util.Collections.synchronizedList(new ArrayList<>());
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof io.reactivex.exceptions.UndeliverableException) undeliverable.add(e);
        });
        Object updates = new Object(), loads = new Object();
        io.reactivex.plugins.RxJavaPlugins.setOnSingleSubscribe((single, observer) -> {
            // A catalog fetch waits at its start while the test holds the lock of its kind (a load's, an update's).
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            if (runs(stack, "fetch") && !earlier.contains(Thread.currentThread())) synchronized (runs(stack, "load") ? loads : updates) { }
            return observer;
        });
        try {
            Main main = launchChecked();
            PublicationsFragment screen = openIssueScreen(main);
            long service = CatalogCache.catalogsByService.keyAt(0);
            CatalogCache.catalogsByService.clear();
            for (File copy : RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.startsWith("catalog_"))) {
                assertTrue(copy.delete());
            }
            AppContext.get().settings().preferences.edit().remove("CatalogUpdateDate_" + service).commit();
            Thread.getAllStackTraces().forEach((thread, stack) -> { if (runs(stack, "fetch")) earlier.add(thread); });
            synchronized (updates) {
                synchronized (loads) {
                    ((ViewGroup) screen.getView()).getChildAt(1).performClick();
                    NewspaperView reader = startedReader(main).get();
                    waitFor(() -> inCatalog("load", true) == 1 && inCatalog("fetch", true) == 2);
                    tap(reader.textViewButton);
                }
                // The load ended: the update it cancelled and the next one wait at their fetch's start.
                waitFor(() -> inCatalog("load", false) == 0 && inCatalog("fetch", true) == 2);
                assertEquals(2, inCatalog("fetch", true));
            }
            Catalog catalog = CatalogCache.catalogsByService.get(service);
            waitFor(() -> inCatalog("fetch", false) == 0 && !catalog.isUpdating);
            assertEquals(new ArrayList<>(), undeliverable);
            assertNotNull(AppContext.get().getCatalog().findByCid("dailycourier"));
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
            earlier.clear();
        }
    }

    /**
     * The Catalog tab tapped while the home screen's first catalog load waits (none held, no copy; held at its fetch's
     * start): the load, cancelled as the home goes (its thread interrupted), ends there, without an error that nobody
     * receives; so does the Catalog tab's own load (CatalogService), cut by Home and Catalog.
     */
    @Test
    public void theCatalogTabTappedWhileTheHomesCatalogLoadWaitsEndsItWithoutAnErrorThatNobodyReceives() throws Exception {
        List<Throwable> undelivered = java.util.Collections.synchronizedList(new ArrayList<>());
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(undelivered::add);
        Object loads = new Object();
        // Every catalog fetch waits at its start while the test holds the lock: an update's too, which would otherwise fill
        // the new catalog before the home's load asks it (the load then has nothing to fetch).
        io.reactivex.plugins.RxJavaPlugins.setOnSingleSubscribe((single, observer) -> {
            if (runs(Thread.currentThread().getStackTrace(), "fetch")) synchronized (loads) { }
            return observer;
        });
        try {
            Main main = launch();
            main.findViewById(R.id.tab_my_library).performClick();
            waitFor(() -> top(main.getRouter()) instanceof LibraryScreen);
            Thread home, tab;
            synchronized (loads) {
                // No fetch under way (one would write the copy after it is deleted): each waits at its start.
                waitFor(() -> inCatalog("fetch", false) == inCatalog("fetch", true));
                for (File copy : RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.startsWith("catalog_"))) {
                    assertTrue(copy.delete());
                }
                CatalogCache.catalogsByService.clear();
                main.findViewById(R.id.tab_home).performClick();
                // The home's load (the hub's loader), held in Catalog.load.
                java.util.function.Supplier<java.util.Optional<Thread>> homeLoad = () -> threadsInCatalog("load", true)
                        .filter(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith(
                                app.callbacks2.PublicationsViewModel.SectionsLoader.class.getName())))
                        .map(java.util.Map.Entry::getKey).findFirst();
                waitFor(() -> homeLoad.get().isPresent());
                home = homeLoad.get().get();
                main.findViewById(R.id.tab_local_store).performClick();
                waitFor(() -> top(main.getRouter()) instanceof LocalStoreHubController);
                // The Catalog tab's own load (CatalogService), held likewise, is cut by Home, then Catalog again.
                java.util.function.Supplier<java.util.Optional<Thread>> tabLoad = () -> threadsInCatalog("load", true)
                        .filter(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(
                                com.evsanor.dravino.android.core.catalog.CatalogService.class.getName())))
                        .map(java.util.Map.Entry::getKey).findFirst();
                waitFor(() -> tabLoad.get().isPresent());
                tab = tabLoad.get().get();
                main.findViewById(R.id.tab_home).performClick();
                main.findViewById(R.id.tab_local_store).performClick();
            }
            // The home's load and the tab's ended and their threads went back to their pool.
            waitFor(() -> Arrays.stream(home.getStackTrace()).noneMatch(frame -> frame.getClassName().startsWith("io.reactivex.internal.operators"))
                    && Arrays.stream(tab.getStackTrace()).noneMatch(frame -> frame.getClassName().startsWith("io.reactivex.internal.operators")));
            assertEquals(new ArrayList<>(), undelivered);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void aLinkToAHeldDocumentOpensTheDocumentReaderWhosePageSliderAndSwitchMoveIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A document the reader received (no screen makes one): two pages, an article on each.
        DocumentItem document = new DocumentItem("docs", "7", new File(RuntimeEnvironment.getApplication().getFilesDir(), "docs/7"));
        document.title = "Annual Report";
        ArticleStore pages = new ArticleStore(document);
        for (int page = 1; page <= 2; page++) {
            pages.addPage(new PageLayout(page, "d" + page), new ArticleSection(page, "Page " + page, null, 600, 800));
            Article article = new Article("d" + page, "d" + page);
            article.title = new app.articles.Headline(page == 1 ? "The year in numbers" : "Outlook");
            pages.addArticle(page - 1, article);
        }
        document.articleStore = pages;
        document.pages.set(pages.getPages());
        AppContext.get().myLibrary.add(document);

        // A link to it, which the running app gets: the document opens in the document reader (on its first page).
        ActivityController<Main> main = testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class));
        testing.AppUnderTest.acceptConsent(main.get());
        main.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dravino://open?document-id=7")));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null && DocumentReaderActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals("7", started[0].getStringExtra(DocumentReaderActivity.EXTRA_ISSUE_ID));
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, started[0]).setup().get();
        assertEquals(1, reader.renderView.getCurrentPage().number);

        // The page slider: its second page.
        reader.pagesButton.performClick();
        PopupWindow slider = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView spreads = ((PageSliderView) slider.getContentView()).pagesRecyclerView;
        waitFor(() -> spreads.getAdapter() != null && spreads.getAdapter().getItemCount() == 2);
        layOut(spreads);
        ((slider.PageSliderViewHolder) spreads.findViewHolderForAdapterPosition(1)).leftPageView.performClick();
        assertEquals(2, reader.renderView.getCurrentPage().number);
        assertEquals(1, document.getCurrentPage());

        // The page/text switch: the page's articles as text, kept for the title; and back.
        reader.modeButton.performClick();
        assertTrue(!reader.isPageViewMode());
        assertTrue(AppContext.getInstance().getReadingPrefs().isTextViewEnabled("docs"));
        assertTrue(find(reader.getWindow().getDecorView(), TextView.class, "Outlook") != null);
        reader.modeButton.performClick();
        assertTrue(reader.isPageViewMode());
    }

    @Test
    public void anIssueTheLibraryDoesNotHoldOpensNoReaderAndABackedOutIssueScreenOpensNothing() throws Exception {
        Main main = launchChecked();
        com.evsanor.dravino.android.oem.MainStartTest.goHome(main);
        // The reader asked (by a link's intent) for an issue id the library doesn't hold: it closes at once.
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class,
                new Intent(main, NewspaperView.class).putExtra("issue_id", "20990101000000000009")).setup().get();
        assertTrue(reader.isFinishing());
        assertEquals(null, reader.newspaper);

        // The issue's screen left with back: its "Open" then only closes it, no reader starts.
        PublicationsFragment screen = openIssueScreen(main);
        ViewGroup view = (ViewGroup) screen.getView();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        view.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.dismissed);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
