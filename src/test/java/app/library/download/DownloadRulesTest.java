/*
 * Checks the rules under the issue download: LibraryItemDownloader's progress percentage and its
 * handling of a refused activation fetched from a local content server. It also checks how
 * NewspaperXmlParser maps issue records onto Newspaper objects and the library, reusing an issue
 * already held in memory or stored in the newspapers table. The content server starts once for the
 * class from the test resources and stops after all tests. Each test gets a fresh temporary folder
 * as its issue directory root.
 */
package app.library.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.NewspaperStore;
import com.evsanor.dravino.android.core.mylibrary.NewspaperXmlParser;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import execution.TaskExecutor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the issue download rests on: progress, the activation's answer, the issue records. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    /**
     * Shared by all tests in the class; only the activation test reads from it, through url().
     */
    private static ContentServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start(new File(DownloadRulesTest.class.getResource("/content").toURI()));
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    @Test
    public void progressCountsEstimatedSizesUntilEveryPartIsSizedThenBytes() throws Exception {
        Newspaper item = new Newspaper("dailycourier", "1", folder.getRoot());
        LibraryItemDownloader downloader = new LibraryItemDownloader(item, TaskExecutor.SHARED);
        // Only the cover and page parts are registered, so progress is computed over these two
        // alone.
        downloader.downloaders.add(downloader.coverDownloader);
        downloader.downloaders.add(downloader.pageDownloader);
        // The cover is in (34 of the estimate), the pages' size is not known yet (60): 34 of 94.
        item.state.set(0x10);
        assertEquals(36, downloader.getProgressPercent());
        // Every part sized: the real bytes count, the cover's from its file.
        Files.write(item.getCoverFile().toPath(), new byte[50]);
        // The cover's 50-byte file now gives both its size and its bytes, so 50 + 50 of 50 + 100 =
        // 100 of 150 = 66.67, cut to 66, not rounded to 67.
        downloader.pageDownloader.totalBytes = 100;
        downloader.pageDownloader.downloadedBytes = 50;
        assertEquals(66, downloader.getProgressPercent());
        // Byte counts running ahead of the totals stop at 100, and at 100 the issue is downloaded.
        downloader.pageDownloader.downloadedBytes = 400;
        assertEquals(100, downloader.getProgressPercent());
        // Passing 99 leaves the issue downloading, not downloaded.
        item.applyFlags(99, false);
        assertFalse(item.isDownloaded());
        assertTrue(item.isDownloading());
    }

    @Test
    public void aRefusedActivationTellsTheIssueAndGivesNoFilesToFetch() {
        Newspaper item = new Newspaper("magazin", "20240302000000000002", folder.getRoot());
        // The server's activation answer for this issue is a refusal.
        item.activationUrls.add(server.url() + "files/issues/20240302000000000002/activation.xml");
        AtomicBoolean refused = new AtomicBoolean();
        item.addListener(new Newspaper.Listener() {
            @Override
            public void onActivationError() {
                refused.set(true);
            }
        });
        LibraryItemDownloader downloader = new LibraryItemDownloader(item, TaskExecutor.SHARED);

        // fetchActivation still returns true. The refusal shows only as the listener call, the
        // stored server message and the empty URL lists of both parts.
        assertTrue(downloader.fetchActivation(false));
        assertTrue(refused.get());
        assertEquals("This issue is not part of your subscription.", item.serverMessage);
        assertTrue(downloader.pageDownloader.urls.isEmpty());
        assertTrue(downloader.coverDownloader.urls.isEmpty());
    }

    @Test
    public void anIssueRecordSetsOnlyTheFlagsThatSayOneAndAHeldIssueKeepsItsState() throws Exception {
        // The library already holds an issue with the second record's cid and issue id, marked
        // downloaded.
        Library library = new Library();
        Newspaper held = new Newspaper("magazin", "20240302000000000002", folder.getRoot());
        held.state.set(Newspaper.STATE_DOWNLOADED);
        library.add(held);
        // Only a value of exactly 1 sets a flag: flag-b and activation-flag-c are 1, flag-c is
        // "true", flag-z is empty and activation-flag-a is absent, so only the first two end up
        // true.
        String answer = "<response>"
                + "<issue cid=\"dailycourier\" issue-id=\"20240301000000000001\"><title>Daily Courier</title>"
                + "<activation-url>a</activation-url><activation-url>b</activation-url>"
                + "<flag-b>1</flag-b><flag-c>true</flag-c><flag-z></flag-z><activation-flag-c>1</activation-flag-c></issue>"
                + "<issue cid=\"magazin\" issue-id=\"20240302000000000002\"><title>Otro titulo</title></issue>"
                + "</response>";

        List<Newspaper> issues = new NewspaperXmlParser(library).parse(answer);

        Newspaper read = issues.get(0);
        assertTrue(read.flagB && read.activationFlagC);
        assertFalse(read.flagC || read.flagZ || read.activationFlagA);
        // Repeated activation-url elements are kept in document order.
        assertEquals(List.of("a", "b"), read.activationUrls);
        // Parsing gives the new issue a positive id, and its download id is that same id.
        assertTrue(read.id > 0);
        assertEquals(read.id, read.downloadId);
        // Only the name of the issue directory's parent is compared, so the check does not depend
        // on the temporary folder's path.
        assertEquals(new File(read.directory.getParentFile().getName()), new File("issues"));
        // The held issue is the one answered, unchanged.
        assertTrue(issues.get(1) == held);
        // The record's different title does not replace the held issue, and its downloaded state
        // survives the parse.
        assertTrue(held.isDownloaded());
        // One new issue plus the held one: the second record added no duplicate.
        assertEquals(2, library.getNewspapers().size());
    }

    /**
     * One issue, one row: an issue the table holds (downloaded in an earlier run) whose record is read before the
     * library tab has read the table (the issue opened first) is the stored issue, with its state, not a second row.
     */
    @Test
    public void anIssueTheTableHoldsKeepsItsOneRowWhenOpenedBeforeTheLibraryTab() throws Exception {
        // Saving puts a downloaded row in the newspapers table while the new library below stays
        // empty, as in a later run before the table is read.
        Newspaper stored = new Newspaper("dailycourier", "20240301000000000001", folder.getRoot());
        stored.state.set(Newspaper.STATE_DOWNLOADED);
        NewspaperStore.save(stored);
        // The next run's library: nothing has been read into it yet.
        Library library = new Library();

        List<Newspaper> issues = new NewspaperXmlParser(library).parse("<response><issue cid=\"dailycourier\" "
                + "issue-id=\"20240301000000000001\"><title>Daily Courier</title></issue></response>");

        // The parser finds the stored row by issue id, so the returned issue takes its id and its
        // downloaded state.
        assertEquals(stored.id, issues.get(0).id);
        assertTrue(issues.get(0).isDownloaded());
        // Exactly one row for this issue id: the parse did not insert a second one.
        try (Cursor rows = DatabaseHelper.rawQuery("SELECT COUNT(*) FROM newspapers WHERE issue_id=?", new String[]{stored.issueId})) {
            rows.moveToFirst();
            assertEquals(1, rows.getInt(0));
        }
    }
}
