/*
 * Runs the app against a content server started once per class from a data folder, with its URL
 * published in the "content.server.url" property. The tests drive downloads from issue screens
 * through ReaderJobsTest helpers and compare each downloaded pages.xml byte for byte with the
 * served file. They also check the progress notification, the storage folder chosen in the
 * settings, and the newspapers table rows left after a library delete. The last test feeds a stats
 * response straight to NewspaperXmlParser and checks its my_library_stats row.
 */
package com.evsanor.dravino.android.core.mylibrary;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.downloading.DownloadService;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.ReaderJobsTest;
import com.icck.Elespectador.R;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.callbacks4.MultiTask;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;
import app.listeners.FeedbackActivity;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Jobs 24/25/37: downloads from the issue screens show their progress and keep to the storage folder chosen in the
 * settings; the table keeps the issues' records; the stats report marks the library's statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryJobsTest {

    private static ContentServer server;
    /**
     * The served folder, kept so the tests can read the original files and compare downloads with
     * them.
     */
    private static File data;

    @BeforeClass
    public static void startContentServer() throws Exception {
        String given = System.getProperty("content.data");
        // With no "content.data" property, the "/content" test resource is served instead.
        data = given != null ? new File(given) : new File(MyLibraryJobsTest.class.getResource("/content").toURI());
        server = new ContentServer(data).start(0);
        // Set before any test launches the app, and cleared in the class teardown.
        System.setProperty("content.server.url", server.url());
    }

    @AfterClass
    public static void stopContentServer() {
        server.stop();
        // Cleared so later test classes in the same JVM don't see the stopped server's URL.
        System.clearProperty("content.server.url");
    }

    /**
     * Asks the current service for the "dailycourier" catalog item through MultiTask and parses
     * the raw answer; `get(0)` fails if the parse yields no issue.
     */
    private static Newspaper latestIssueOfTheCourier() throws Exception {
        String answer = (String) new MultiTask(Collections.singletonList(new CatalogItem("dailycourier", "Daily Courier")),
                ServiceLocator.current()).call();
        return new NewspaperXmlParser(AppContext.get().myLibrary).parse(answer).get(0);
    }

    @Test
    public void aSecondDownloadShowsItsProgressAndATitleWithoutImagesDownloadsWithoutAnError() throws Exception {
        // Synchronized because RxJava can report errors from its worker threads.
        List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
        // Routes RxJava's otherwise unhandled errors into the list, so the final assertion can
        // require that none occurred during both downloads.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Main main = ReaderJobsTest.launchChecked();
            // The courier (a title without masthead images) downloads from its issue screen.
            Newspaper courier = ReaderJobsTest.downloadFromTheIssueScreen(main);
            // The issue's folder on the server, whose pages.xml must match the downloaded copy
            // exactly.
            File served = new File(data, "files/issues/20240301000000000001");
            assertArrayEquals(Files.readAllBytes(new File(served, "pages.xml").toPath()), Files.readAllBytes(courier.getPagesFile().toPath()));
            // Then the magazine: its download runs through the service's start command, which shows its progress.
            ((ViewGroup) ReaderJobsTest.openIssueScreen(main, "Sunday Magazine", "magazin").getView()).getChildAt(1).performClick();
            ReaderJobsTest.startedReader(main);
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // Polls until a notification with the progress id is posted; the magazine's title in
            // its extras ties it to the second download.
            waitFor(() -> shadowOf(notifications).getNotification(DownloadService.Notifications.PROGRESS_ID) != null);
            Notification progress = shadowOf(notifications).getNotification(DownloadService.Notifications.PROGRESS_ID);
            assertNotNull(progress);
            assertEquals("Sunday Magazine", progress.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(Collections.emptyList(), errors);
        } finally {
            // Restores RxJava's default handler so the collecting handler doesn't outlive this
            // test.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /**
     * The courier downloaded and Harbor Weekly's latest issue (of 12 December) opened, then both deleted from the
     * library tab (select all, Delete, Yes); the next download (Harbor Weekly's issue of 5 December, which the title's
     * latest record doesn't name) fills that issue and its own row, and the deleted ones stay gone.
     */
    @Test
    public void aDownloadAfterADeleteFillsItsOwnIssueAndTheDeletedOnesStayGone() throws Exception {
        Main main = ReaderJobsTest.launchChecked();
        Newspaper courier = ReaderJobsTest.downloadFromTheIssueScreen(main);
        ((ViewGroup) ReaderJobsTest.openIssueScreen(main, "Harbor Weekly", "1002", "Dec 12, 2026").getView()).getChildAt(1).performClick();
        ReaderJobsTest.startedReader(main);
        // Issue ids here are the title id and the date joined by a dash, so "1002-20261212" is
        // Harbor Weekly's 12 December issue.
        Newspaper latest = AppContext.get().myLibrary.findIssue("1002-20261212");
        main.findViewById(R.id.tab_my_library).performClick();
        // Waits until the library model holds both issues, so select all covers exactly these two
        // before Delete.
        waitFor(() -> top(main.getRouter()) instanceof library.LibraryScreen
                && ((library.LibraryScreen) top(main.getRouter())).model.items.containsAll(Arrays.asList(courier, latest)));
        View screen = top(main.getRouter()).getView();
        ((ViewGroup) screen.findViewById(R.id.delete).getParent()).getChildAt(1).performClick();
        // Clicked after the sibling at index 1 of its parent, which selects all; the confirmation
        // dialog's positive button then deletes.
        screen.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((ViewGroup) ReaderJobsTest.openIssueScreen(main, "Harbor Weekly", "1002", "Dec 5, 2026").getView()).getChildAt(1).performClick();
        ReaderJobsTest.startedReader(main);
        Newspaper harbor = AppContext.get().myLibrary.findIssue("1002-20261205");
        waitFor(harbor::isDownloaded);
        // The state is printed in hex because it is a set of flag bits.
        assertTrue("state " + Integer.toHexString(harbor.getState()), harbor.isDownloaded());
        assertArrayEquals(Files.readAllBytes(new File(data, "files/issues/1002-20261205/pages.xml").toPath()),
                Files.readAllBytes(harbor.getPagesFile().toPath()));
        assertTrue(courier.isRemoved());
        assertNull(AppContext.get().myLibrary.findIssue(courier.issueId));
        // The issue's ROWID must equal its in-memory id, showing the download filled its own row
        // rather than one freed by the delete, and that row must carry the downloaded bit.
        try (Cursor rows = DatabaseHelper.rawQuery("SELECT ROWID, state FROM newspapers WHERE issue_id=?", new String[]{harbor.issueId})) {
            assertTrue(rows.moveToFirst());
            assertEquals(harbor.id, rows.getLong(0));
            assertTrue((rows.getInt(1) & Newspaper.STATE_DOWNLOADED) != 0);
        }
        assertNull(AppContext.get().myLibrary.findIssue(latest.issueId));
        // No row may remain for either deleted issue id.
        try (Cursor rows = DatabaseHelper.rawQuery("SELECT * FROM newspapers WHERE issue_id IN (?, ?)", new String[]{courier.issueId, latest.issueId})) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void theStorageFolderChosenInTheSettingsHoldsTheNextDownloadAndTheTableKeepsTheIssuesRecord() throws Exception {
        Main main = ReaderJobsTest.launchChecked();
        // The device's card: its folder has room.
        File card = RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[0];
        // Registers 100000 blocks, 90000 of them free and available, for the card's path, so
        // storage queries on that folder report room.
        ShadowStatFs.registerStats(card, 100000, 90000, 90000);
        main.findViewById(R.id.tab_more).performClick();
        waitFor(() -> top(main.getRouter()) instanceof FeedbackActivity);
        FeedbackActivity more = (FeedbackActivity) top(main.getRouter());
        more.getView().findViewById(R.id.account_settings).performClick();
        // Idling the main looper runs the work each click posts before the next step reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = (ViewGroup) top(more.childRouter).getView();
        // The fourth settings row (index 3) opens the storage folder chooser.
        rows.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog folders = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, folders.getListView().getCount());
        // Of the two folders listed, position 1 is the card's; the setting then names a subfolder
        // of the card directory.
        folders.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        File chosen = new File(card, "Dravino");
        assertEquals(chosen, AppContext.getInstance().getReaderSettings().getStorageFolder());

        Newspaper courier = ReaderJobsTest.downloadFromTheIssueScreen(main);
        // A download under a chosen folder goes to its "issues" subfolder, in a folder named after
        // the issue id.
        assertEquals(new File(chosen, "issues/20240301000000000001"), courier.directory);
        assertArrayEquals(Files.readAllBytes(new File(data, "files/issues/20240301000000000001/pages.xml").toPath()),
                Files.readAllBytes(new File(courier.directory, "pages.xml").toPath()));

        // A later run: the library tab reads its issues back from the table, with the record's addresses and flags.
        AppContext.get().myLibrary.remove(courier);
        main.findViewById(R.id.tab_my_library).performClick();
        // Once removed from memory, the issue comes back only when the library tab reads it again
        // from the table.
        waitFor(() -> AppContext.get().myLibrary.findIssue(courier.issueId) != null);
        Newspaper stored = AppContext.get().myLibrary.findIssue(courier.issueId);
        // Activation addresses, flags and language must survive the round trip through the table.
        assertEquals(courier.activationUrls, stored.activationUrls);
        assertTrue(stored.allowOffline && stored.flagB && stored.activationFlagA && !stored.flagZ);
        assertEquals("es", stored.language);
    }

    @Test
    public void aStatsReportMarksTheIssuesStatisticsReported() throws Exception {
        launch();
        Newspaper issue = latestIssueOfTheCourier();
        ContentValues row = new ContentValues();
        row.put("issue_id", issue.issueId);
        row.put("reported", 0);
        // The stats row starts unreported, so a 1 afterwards can only come from the parsed report.
        DatabaseHelper.database().insert("my_library_stats", null, row);
        NewspaperXmlParser parser = new NewspaperXmlParser(AppContext.get().myLibrary);
        UUID sent = UUID.randomUUID();
        // Ties the sent guid to the issue; the parser can only map a report back to an issue
        // through this table.
        parser.statsGuids.put(sent, issue.issueId);

        // Two reports: one with status 0 and a random guid the parser never sent, and one with
        // status 1 and the sent guid. Only the sent guid names an issue, so only that issue's row
        // may change.
        parser.parse("<response><report status=\"0\" guid=\"" + UUID.randomUUID() + "\"/>"
                + "<report status=\"1\" guid=\"" + sent + "\"/></response>");

        try (Cursor rows = DatabaseHelper.rawQuery("SELECT reported FROM my_library_stats WHERE issue_id=?", new String[]{issue.issueId})) {
            assertTrue(rows.moveToFirst());
            // The report with status 1 for the sent guid sets `reported` to 1.
            assertEquals(1, rows.getInt(0));
        }
        // reportedDate is parsed from the issue id, which a full id is not (review item).
        assertNull(issue.reportedDate);
    }
}
