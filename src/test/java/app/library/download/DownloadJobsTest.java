package app.library.download;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.database.Cursor;
import android.os.Looper;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.NewspaperXmlParser;
import com.evsanor.dravino.android.oem.Main;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.callbacks4.MultiTask;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;
import execution.TaskExecutor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 24: an issue of the server downloads through the download client, the service, the queue and LibraryItemDownloader. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    private static ContentServer server;
    private static File data;
    private DownloadService service;

    @BeforeClass
    public static void startContentServer() throws Exception {
        String given = System.getProperty("content.data");
        data = given != null ? new File(given) : new File(DownloadJobsTest.class.getResource("/content").toURI());
        server = new ContentServer(data).start(0);
        System.setProperty("content.server.url", server.url());
    }

    @AfterClass
    public static void stopContentServer() {
        server.stop();
        System.clearProperty("content.server.url");
    }

    /** The download service as the platform binds it for DownloadClient. */
    private void bindDownloadService() {
        service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
    }

    /**
     * The downloads' threads done: a part finished after the issue is downloaded still stores the issue's row, and
     * after the test that row would go into the next test's database (the one open then), as an issue already held.
     */
    @After
    public void waitForTheDownloadsThreads() throws InterruptedException {
        waitFor(() -> !busy(service.downloadQueue.executor.pool) && !busy(TaskExecutor.SHARED.pool));
    }

    private static boolean busy(ThreadPoolExecutor pool) {
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    @Test
    public void theLatestIssueOfATitleDownloadsItsActivatedFiles() throws Exception {
        launch();
        bindDownloadService();
        // The title's latest issue (get-latest-issue-info), read into the library.
        String answer = (String) new MultiTask(Collections.singletonList(new CatalogItem("dailycourier", "Daily Courier")),
                ServiceLocator.current()).call();
        List<Newspaper> issues = new NewspaperXmlParser(AppContext.get().myLibrary).parse(answer);
        assertEquals(1, issues.size());
        Newspaper issue = issues.get(0);
        assertEquals("20240301000000000001", issue.issueId);
        assertTrue(issue.flagB && issue.activationFlagA && !issue.flagZ);

        AppContext.get().downloadClient.startDownload(issue.downloadId);
        long end = System.currentTimeMillis() + 30000;
        int parts = 0x10 | 0x80 | 8 | 0x200;
        // Downloaded once every part's bytes are in; each part's bit follows when its file is in place.
        while (!(issue.isDownloaded() && (issue.getState() & parts) == parts) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertTrue("state " + Integer.toHexString(issue.getState()), issue.isDownloaded());
        File served = new File(data, "files/issues/20240301000000000001");
        // The cover comes from its second address (the first one is missing on the server).
        assertArrayEquals(Files.readAllBytes(new File(served, "cover.jpg").toPath()), Files.readAllBytes(issue.getCoverFile().toPath()));
        assertArrayEquals(Files.readAllBytes(new File(served, "pages.xml").toPath()), Files.readAllBytes(issue.getPagesFile().toPath()));
        assertTrue(issue.getIndexFile().isFile());
        assertEquals(parts, issue.getState() & parts);
        // What the activation gave: the pages' layout, the version, no screenshots.
        assertEquals(2, issue.articleStore.getPages().size());
        assertEquals(3, issue.version);
        assertEquals(1, issue.screenshotProtection);
        assertEquals(100, issue.progress);
        // The row is stored right after the state is set.
        int storedState = 0;
        int storedVersion = 0;
        while ((storedState & Newspaper.STATE_DOWNLOADED) == 0 && System.currentTimeMillis() < end) {
            try (Cursor row = DatabaseHelper.rawQuery("SELECT state, version FROM newspapers WHERE ROWID=?", new String[]{String.valueOf(issue.id)})) {
                assertTrue(row.moveToFirst());
                storedState = row.getInt(0);
                storedVersion = row.getInt(1);
            }
            Thread.sleep(50);
        }
        assertTrue((storedState & Newspaper.STATE_DOWNLOADED) != 0);
        assertEquals(3, storedVersion);
    }

    @Test
    public void twoIssuesDownloadTogetherAndALayoutTheServerDoesNotHaveIsABadConnection() throws Exception {
        launch();
        bindDownloadService();
        // Two issues: the courier's latest and an issue whose smart layout is missing on the server (answered 404).
        String answer = (String) new MultiTask(Collections.singletonList(new CatalogItem("dailycourier", "Daily Courier")),
                ServiceLocator.current()).call();
        Newspaper courier = new NewspaperXmlParser(AppContext.get().myLibrary).parse(answer).get(0);
        Newspaper gazette = new NewspaperXmlParser(AppContext.get().myLibrary).parse("<response><issue cid=\"weeklygazette\""
                + " issue-id=\"20240303000000000003\"><title>Weekly Gazette</title><date>2024-03-03</date><pages>1</pages>"
                + "<activation-url>" + server.url() + "files/issues/20240303000000000003/activation.xml</activation-url>"
                + "<allow-offline>1</allow-offline></issue></response>").get(0);
        java.util.concurrent.atomic.AtomicInteger badConnection = new java.util.concurrent.atomic.AtomicInteger();
        gazette.addListener(new Newspaper.Listener() {
            @Override
            public void onBadConnection() {
                badConnection.incrementAndGet();
            }
        });

        AppContext.get().downloadClient.startDownload(courier.downloadId);
        AppContext.get().downloadClient.startDownload(gazette.downloadId);
        long end = System.currentTimeMillis() + 30000;
        while (!(courier.isDownloaded() && badConnection.get() > 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("state " + Integer.toHexString(courier.getState()), courier.isDownloaded());
        // The gazette's pages and cover came; its layout did not: the reader is told of a bad connection and the
        // issue is not downloaded (its layout bit 8 stays clear, no layout file).
        assertTrue(badConnection.get() > 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.icck.Elespectador.R.string.dlg_bad_connection),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!gazette.isDownloaded());
        assertEquals(0, gazette.getState() & 8);
        assertTrue(!gazette.getIndexFile().exists());
        assertEquals(1, gazette.articleStore.getPages().size());
        assertTrue(gazette.articleStore.getArticles().isEmpty());
        // The gazette's layout is asked for again until its download is stopped.
        AppContext.get().downloadClient.stopDownload(gazette.downloadId);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
