package app.radio;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;
import com.evsanor.dravino.android.oem.Main;

import contentserver.ContentServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.articles.Article;
import app.injection.AppContext;
import app.radio.data.IssueRepository;
import app.radio.events.ArticleEvent;
import app.radio.model.ArticlesState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13, radio: the presenter of an issue the library holds steps through its sections and articles and keeps
 * the position in the newspaper_radio table; a presenter made later for the same issue starts where it was left.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        String given = System.getProperty("content.data");
        File data = given != null ? new File(given) : new File(RadioJobsTest.class.getResource("/content").toURI());
        server = new ContentServer(data).start(0);
        System.setProperty("content.server.url", server.url());
    }

    @AfterClass
    public static void stopContentServer() {
        server.stop();
        System.clearProperty("content.server.url");
    }

    /** An issue of the library with its table of contents read: pages 1-2 "Front" (two articles, one), page 3 "Opinion" (one). */
    private static Newspaper heldIssue() {
        Newspaper issue = new Newspaper("dailycourier", "20240301000000000001", null);
        ArticleStore store = new ArticleStore(issue);
        String[] sections = {"Front", "", "Opinion"};
        for (int page = 0; page < sections.length; page++) {
            store.addPage(new PageLayout(page + 1, "p" + (page + 1)), new ArticleSection(page + 1, "Page " + (page + 1), sections[page], 0, 0));
        }
        store.addArticle(0, new Article("a1", "a1"));
        store.addArticle(0, new Article("a2", "a2"));
        store.addArticle(1, new Article("a3", "a3"));
        store.addArticle(2, new Article("a4", "a4"));
        issue.articleStore = store;
        issue.issueDate = new Date(1709251200000L);
        AppContext.get().myLibrary.add(issue);
        return issue;
    }

    private static IssueArticlesPresenter openRadio(Newspaper issue, Service service, List<ArticlesState> states) throws InterruptedException {
        // The load waits until the screen is set (the presenter starts it in its constructor, before any view can be set).
        io.reactivex.schedulers.TestScheduler loads = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(any -> loads);
        IssueArticlesPresenter presenter = new IssueArticlesPresenter(issue, service, new IssueRepository(AppContext.get().myLibrary),
                null, issue.issueId, issue.issueDate, null);
        presenter.view = new BaseArticlesPresenter.View() {
            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }

            @Override
            public void setState(ArticlesState state) {
                states.add(state);
            }
        };
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        int shown = states.size();
        loads.triggerActions();
        long end = System.currentTimeMillis() + 10000;
        while (states.size() == shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("issue loaded", presenter.initialized.get());
        assertEquals("the screen is told once", shown + 1, states.size());
        return presenter;
    }

    @Test
    public void theRadioOfAHeldIssueStepsThroughItsSectionsAndKeepsThePosition() throws Exception {
        launch();
        Newspaper issue = heldIssue();
        Service service = new Service(7, "Neutral Service", server.url());
        List<ArticlesState> states = Collections.synchronizedList(new ArrayList<>());
        IssueArticlesPresenter radio = openRadio(issue, service, states);
        assertEquals(2, radio.getSections().size());
        assertEquals(3, radio.getArticles(0).size());
        List<ArticleEvent> events = new ArrayList<>();
        radio.getEvents().subscribe(events::add);

        radio.goToNextArticle();
        radio.onArticleFinished();
        radio.goToNextArticle();
        assertEquals(1, radio.getSectionIndex());
        assertEquals(0, radio.getIndex());
        assertEquals(3, events.size());
        assertEquals("a4", events.get(2).article.article.getId());
        radio.goToPreviousArticle();
        radio.goToNextArticle();
        radio.saveState();

        try (Cursor row = DatabaseHelper.rawQuery("SELECT current_section, current_article, opened_articles FROM newspaper_radio"
                + " WHERE service_id=? AND issue_id=?", new String[]{"7", issue.issueId})) {
            assertEquals(1, row.getCount());
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
            assertEquals(0, row.getInt(1));
        }

        // Opened again: back at the last article played, and its position stored again in the same row.
        IssueArticlesPresenter again = openRadio(issue, service, states);
        assertEquals(1, again.getSectionIndex());
        assertEquals(0, again.getIndex());
        again.goToPreviousSection();
        again.saveState();
        try (Cursor rows = DatabaseHelper.rawQuery("SELECT current_section, current_article FROM newspaper_radio WHERE issue_id=?",
                new String[]{issue.issueId})) {
            assertEquals(1, rows.getCount());
            assertTrue(rows.moveToFirst());
            assertEquals(0, rows.getInt(0));
        }
        // The last article finished: the radio posts the end and stays.
        List<ArticleEvent> later = new ArrayList<>();
        again.getEvents().subscribe(later::add);
        again.goToSection(1);
        again.onArticleFinished();
        assertEquals(2, later.size());
        assertEquals(app.radio.events.FinishedAction.INSTANCE, later.get(1).action);
        assertEquals(1, again.getSectionIndex());
    }

    /** The presenter of issue {@code issueId}, made without a library item (the repository looks the issue up). */
    private static IssueArticlesPresenter openRadioById(String issueId, Service service, List<ArticlesState> states,
            List<Throwable> errors) throws InterruptedException {
        io.reactivex.schedulers.TestScheduler loads = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(any -> loads);
        IssueArticlesPresenter presenter = new IssueArticlesPresenter(null, service, new IssueRepository(AppContext.get().myLibrary),
                null, issueId, new Date(1709251200000L), null);
        presenter.view = new BaseArticlesPresenter.View() {
            @Override
            public void onError(Throwable error) {
                errors.add(error);
            }

            @Override
            public void setState(ArticlesState state) {
                states.add(state);
            }
        };
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        long end = System.currentTimeMillis() + 10000;
        while (states.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
            // The layout is read on another thread; what it hands to the (test) computation scheduler runs here.
            loads.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return presenter;
    }

    @Test
    public void theRadioOfADownloadedIssueReadsTheArticlesOfItsLayoutAndAnIssueNotHeldIsAnError() throws Exception {
        // The sample issue downloaded: its smart layout puts two articles on page 1 (Portada), one on page 2 (Opinion).
        Newspaper issue = com.evsanor.dravino.android.reading.ReaderJobsTest.downloadedIssue(
                com.evsanor.dravino.android.reading.ReaderJobsTest.launchChecked());
        Service service = new Service(7, "Neutral Service", server.url());
        List<ArticlesState> states = Collections.synchronizedList(new ArrayList<>());
        List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
        IssueArticlesPresenter radio = openRadioById(issue.issueId, service, states, errors);
        assertEquals(Collections.emptyList(), errors);
        assertTrue(radio.initialized.get());
        assertEquals(2, radio.getSections().size());
        assertEquals(2, radio.getArticles(0).size());
        assertEquals("c101", radio.getArticles(0).get(0).article.getId());
        assertEquals("c102", radio.getArticles(0).get(1).article.getId());
        assertEquals("c201", radio.getArticles(1).get(0).article.getId());
        List<ArticleEvent> events = new ArrayList<>();
        radio.getEvents().subscribe(events::add);
        radio.goToNextArticle();
        radio.goToNextArticle();
        assertEquals(1, radio.getSectionIndex());
        assertEquals("c201", events.get(events.size() - 1).article.article.getId());

        // An issue the library doesn't hold: the screen is told the error, and the radio holds an empty issue.
        List<ArticlesState> none = Collections.synchronizedList(new ArrayList<>());
        List<Throwable> failed = Collections.synchronizedList(new ArrayList<>());
        IssueArticlesPresenter missing = openRadioById("20990101000000000009", service, none, failed);
        assertEquals(1, failed.size());
        assertTrue(failed.get(0) instanceof java.io.FileNotFoundException);
        assertEquals(Collections.emptyList(), none);
        assertTrue(missing.issue.sections.isEmpty());
    }
}
