package com.evsanor.dravino.android.reading;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.NewspaperXmlParser;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.articles.Article;
import app.callbacks4.MultiTask;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;
import library.LibraryScreen;
import app.radio.model.ArticleEntry;
import app.radio.model.RadioState;
import app.radio.ui.RadioFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: a downloaded issue opened from the library shows its articles in the text view (TextViewFeedView). */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The latest issue of the title, downloaded through the download client (job 24). */
    public static Newspaper downloadedIssue() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        String answer = (String) new MultiTask(Collections.singletonList(new CatalogItem("dailycourier", "Daily Courier")),
                ServiceLocator.current()).call();
        Newspaper issue = new NewspaperXmlParser(AppContext.get().myLibrary).parse(answer).get(0);
        AppContext.get().downloadClient.startDownload(issue.downloadId);
        long end = System.currentTimeMillis() + 30000;
        while (!(issue.isDownloaded() && issue.articleStore != null && issue.articleStore.getArticles().size() == 3)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("state " + Integer.toHexString(issue.getState()), issue.isDownloaded());
        return issue;
    }

    private static List<String> titles(List<Article> articles) {
        List<String> titles = new ArrayList<>();
        for (Article article : articles) {
            titles.add(article.title == null ? null : article.title.text);
        }
        return titles;
    }

    @Test
    public void aDownloadedIssueOpenedFromTheLibraryListsItsArticles() throws Exception {
        Main main = launch();
        Newspaper issue = downloadedIssue();
        // The issue's smart layout (its index file) put its articles on their pages.
        assertEquals(Arrays.asList("Harbour bridge reopens", "Market prices steady"),
                titles(issue.articleStore.getSection(0).articles));
        assertEquals(Arrays.asList("Letters from readers"), titles(issue.articleStore.getSection(1).articles));
        // The title is read in the text view (the reader's page/text choice).
        AppContext.getInstance().getReadingPrefs().setPageViewEnabled(issue.cid, false);
        AppContext.getInstance().getReadingPrefs().setTextViewEnabled(issue.cid, true);

        // The library tab, a tap on the issue: its screen (createIssueScreen), then "Open".
        main.findViewById(R.id.tab_my_library).performClick();
        idle(300);
        LibraryScreen library = (LibraryScreen) top(main.getRouter());
        RecyclerView list = library.getView().findViewById(R.id.my_library_list);
        // The library is read from the database on another thread.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString().startsWith("Daily Courier")) {
                row = i;
            }
        }
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(200);
        publications.PublicationsFragment screen = (publications.PublicationsFragment) top(main.getRouter());
        assertEquals("Daily Courier", ((TextView) ((ViewGroup) screen.getView()).getChildAt(0)).getText().toString());
        ((ViewGroup) screen.getView()).getChildAt(1).performClick();
        idle(200);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewspaperView.class.getName(), intent.getComponent().getClassName());
        assertEquals(issue.issueId, intent.getStringExtra("issue_id"));

        // The reader opens the issue as its articles' list (TextViewFeedView), page after page.
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, intent).setup().get();
        NativeSmartFlow flow = (NativeSmartFlow) reader.smartFlow;
        assertEquals(View.VISIBLE, flow.getVisibility());
        TextViewFeedView feed = (TextViewFeedView) flow.getChildAt(0);
        waitFor(() -> feed.getDataProvider().loadedArticles.size() >= 3);
        assertEquals(Arrays.asList("Harbour bridge reopens", "Market prices steady", "Letters from readers"),
                titles(feed.getDataProvider().loadedArticles));
        assertNotNull(feed.adapter);
        // The cards are mapped on the computation scheduler, then handed to the list on the main thread.
        waitFor(() -> {
            int cards = 0;
            for (int i = 0; i < feed.adapter.getItemCount(); i++) {
                cards += feed.getArticleFromPosition(i) != null ? 1 : 0;
            }
            return cards >= 3;
        });
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < feed.adapter.getItemCount(); i++) {
            Article article = feed.getArticleFromPosition(i);
            if (article != null) {
                shown.add(article.title.text);
            }
        }
        assertEquals(Arrays.asList("Harbour bridge reopens", "Market prices steady", "Letters from readers"), shown);
        // The toolbar: the title (no masthead file) and the date with the page.
        assertEquals("Daily Courier", ((TextView) feed.findViewById(R.id.toolbar_spinner)).getText().toString());
        // Its position: the issue's date and the page it is at, of the pages the activation gave.
        assertEquals("Friday, March 1, 2024 · Page 1 of 2",
                ((TextView) feed.findViewById(R.id.title_current_position)).getText().toString());
        // The page preview under the list draws the article's page from the issue's PDF; the sample issue has none
        // (its activation gives no PDF address), so the preview hides itself.
        assertEquals(View.GONE, feed.findViewById(R.id.page_preview).getVisibility());

        // Listen (the bottom bar's listen button, TextViewClickListener kind 0): the radio opens over the reader on
        // the issue's articles, section after section, at the first one; back closes it and leaves the list.
        feed.findViewById(R.id.tools_listen).performClick();
        idle(200);
        RadioFragment radio = (RadioFragment) reader.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(radio);
        assertEquals(issue.issueId, radio.newspaper.issueId);
        waitFor(() -> radio.viewModel.radioState.getValue() != null);
        RadioState state = radio.viewModel.radioState.getValue();
        List<String> read = new ArrayList<>();
        for (ArticleEntry entry : state.articles) {
            read.add(entry.title);
        }
        assertEquals(Arrays.asList("Harbour bridge reopens", "Market prices steady", "Letters from readers"), read);
        assertEquals(0, state.index);
        assertEquals("Harbour bridge reopens", ((TextView) radio.viewSwitcher.getCurrentView()).getText().toString());
        reader.onBackPressed();
        idle(200);
        assertEquals(null, reader.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(View.VISIBLE, flow.getVisibility());
    }

    @Test
    public void anIssueDownloadedInAnEarlierRunListsTheArticlesOfItsDownloadedLayout() throws Exception {
        Main main = launch();
        // A later run: the library's item has no table of contents (the activation's page list is not read again).
        // (The class's tests share the app's library: the issue is downloaded once.)
        Newspaper issue = AppContext.get().myLibrary.getItem("20240301000000000001");
        if (issue == null || !issue.isDownloaded()) {
            issue = AppContext.get().myLibrary.getItem(downloadedIssue().issueId);
        }
        issue.invalidate();
        assertEquals(null, issue.articleStore);
        AppContext.getInstance().getReadingPrefs().setPageViewEnabled(issue.cid, false);
        AppContext.getInstance().getReadingPrefs().setTextViewEnabled(issue.cid, true);

        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class,
                new Intent(main, NewspaperView.class).putExtra("issue_id", issue.issueId)).setup().get();
        TextViewFeedView feed = (TextViewFeedView) ((NativeSmartFlow) reader.smartFlow).getChildAt(0);
        waitFor(() -> feed.getDataProvider().loadedArticles.size() >= 3);
        // The list reads the downloaded layout: its articles on the pages it names.
        assertEquals(Arrays.asList("Harbour bridge reopens", "Market prices steady", "Letters from readers"),
                titles(feed.getDataProvider().loadedArticles));
        // on the pages the layout names.
        List<Integer> pages = new ArrayList<>();
        for (Article article : feed.getDataProvider().loadedArticles) {
            pages.add(article.page.number);
        }
        assertEquals(Arrays.asList(1, 1, 2), pages);
    }

    @Test
    public void anIssueTheLibraryDoesNotHoldOpensNoReaderAndABackedOutIssueScreenOpensNothing() throws Exception {
        Main main = launch();
        // The reader asked for an issue id the library doesn't hold: it closes at once.
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class,
                new Intent(main, NewspaperView.class).putExtra("issue_id", "20990101000000000009")).setup().get();
        assertTrue(reader.isFinishing());
        assertEquals(null, reader.newspaper);

        // The issue's screen (createIssueScreen) left with back: its "Open" then only closes it, no reader starts.
        Router router = main.getRouter();
        AppContext.getInstance().getNavigator().openIssue(router, "dailycourier", null);
        idle(200);
        publications.PublicationsFragment screen = (publications.PublicationsFragment) top(router);
        ViewGroup view = (ViewGroup) screen.getView();
        main.onBackPressed();
        idle(200);
        view.getChildAt(1).performClick();
        idle(200);
        assertTrue(screen.dismissed);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
