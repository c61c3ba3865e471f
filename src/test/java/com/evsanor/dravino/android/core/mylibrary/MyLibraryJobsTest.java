package com.evsanor.dravino.android.core.mylibrary;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.conductor.RouterTransaction;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.oem.Main;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

import app.callbacks4.MultiTask;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;
import publications.PublicationsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 24/25/37: a tap on an issue starts its download through the download client; the stats report marks the library's statistics. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryJobsTest {

    private static ContentServer server;
    private static File data;

    @BeforeClass
    public static void startContentServer() throws Exception {
        String given = System.getProperty("content.data");
        data = given != null ? new File(given) : new File(MyLibraryJobsTest.class.getResource("/content").toURI());
        server = new ContentServer(data).start(0);
        System.setProperty("content.server.url", server.url());
    }

    @AfterClass
    public static void stopContentServer() {
        server.stop();
        System.clearProperty("content.server.url");
    }

    private static Newspaper latestIssueOfTheCourier() throws Exception {
        String answer = (String) new MultiTask(Collections.singletonList(new CatalogItem("dailycourier", "Daily Courier")),
                ServiceLocator.current()).call();
        return new NewspaperXmlParser(AppContext.get().myLibrary).parse(answer).get(0);
    }

    @Test
    public void readingAnIssueNotOnTheDeviceDownloadsItThroughTheDownloadClient() throws Exception {
        Main main = launch();
        Newspaper issue = latestIssueOfTheCourier();
        assertTrue(!issue.isDownloaded());
        // The platform creates the service when the client binds it; Robolectric needs it made
        // beforehand, so the starter is put back as it is before the service runs (the client).
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        Newspaper.downloadStarter = Newspaper.CLIENT_STARTER;

        // The issue's screen (nothing in this edition opens it yet): its "Open" button (ClickHandler kind 20).
        NewspaperInfo info = new NewspaperInfo();
        info.issueId = issue.issueId;
        info.title = issue.title;
        PublicationsFragment screen = new PublicationsFragment();
        screen.newspaperInfo = info;
        main.getRouter().pushController(RouterTransaction.with(screen));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup view = (ViewGroup) screen.getView();
        assertEquals("Daily Courier", ((TextView) view.getChildAt(0)).getText().toString());
        view.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(NewspaperView.class.getName(), reader.getComponent().getClassName());
        assertEquals(issue.issueId, reader.getStringExtra("issue_id"));
        assertTrue(AppContext.get().downloadClient.bound);
        // The service's queue runs LibraryItemDownloader (BackgroundTask kind 6 fetches the activation).
        long end = System.currentTimeMillis() + 30000;
        // Downloaded once every part's bytes are in; the pages part's bit (0x80) follows when its file is in place.
        while (!(issue.isDownloaded() && (issue.getState() & 0x80) != 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("state " + Integer.toHexString(issue.getState()), issue.isDownloaded());
        File served = new File(data, "files/issues/20240301000000000001");
        assertArrayEquals(Files.readAllBytes(new File(served, "pages.xml").toPath()), Files.readAllBytes(issue.getPagesFile().toPath()));
        assertEquals(3, issue.version);
    }

    @Test
    public void aStatsReportMarksTheIssuesStatisticsReported() throws Exception {
        launch();
        Newspaper issue = latestIssueOfTheCourier();
        ContentValues row = new ContentValues();
        row.put("issue_id", issue.issueId);
        row.put("reported", 0);
        DatabaseHelper.database().insert("my_library_stats", null, row);
        NewspaperXmlParser parser = new NewspaperXmlParser(AppContext.get().myLibrary);
        UUID sent = UUID.randomUUID();
        parser.statsGuids.put(sent, issue.issueId);

        parser.parse("<response><report status=\"0\" guid=\"" + UUID.randomUUID() + "\"/>"
                + "<report status=\"1\" guid=\"" + sent + "\"/></response>");

        try (Cursor rows = DatabaseHelper.rawQuery("SELECT reported FROM my_library_stats WHERE issue_id=?", new String[]{issue.issueId})) {
            assertTrue(rows.moveToFirst());
            assertEquals(1, rows.getInt(0));
        }
        // reportedDate is parsed from the issue id, which a full id is not (review item).
        assertNull(issue.reportedDate);
    }
}
