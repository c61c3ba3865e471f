package library;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.NewspaperXmlParser;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.callbacks4.MultiTask;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 25: the my-library tab lists the issues stored in the newspapers table; its edit toolbar deletes one. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static void waitFor(RecyclerView list, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() != null && list.getAdapter().getItemCount() == rows) {
                break;
            }
            Thread.sleep(50);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /** The latest issues of two titles (get-latest-issue-info), stored in {@code library} and its table. */
    private static List<Newspaper> storeLatestIssues(Library library) throws Exception {
        String answer = (String) new MultiTask(Arrays.asList(new CatalogItem("dailycourier", "Daily Courier"),
                new CatalogItem("magazin", "Sunday Magazine")), ServiceLocator.current()).call();
        return new NewspaperXmlParser(library).parse(answer);
    }

    private static String row(RecyclerView list, int position) {
        return ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0)).getText().toString();
    }

    /** The resource of the picture {@code view} shows. */
    private static int picture(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The picture of the row's download badge (DownloadProgressView), once the main thread has drawn it. */
    private static int badge(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return picture(((DownloadProgressView) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(1)).icon);
    }

    @Test
    public void theLibraryTabListsTheStoredIssuesNewestFirstAndDeletesTheSelectedOne() throws Exception {
        Main main = launch();
        Library library = AppContext.get().myLibrary;
        // The latest issues of two titles (get-latest-issue-info) are stored in the library's table;
        // the library in memory is then emptied, so the tab has to load them from the table.
        List<Newspaper> stored = storeLatestIssues(library);
        assertEquals(2, stored.size());
        for (Newspaper issue : stored) {
            library.remove(issue);
        }

        main.findViewById(R.id.tab_my_library).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LibraryScreen screen = (LibraryScreen) top(main.getRouter());
        RecyclerView list = screen.getView().findViewById(R.id.my_library_list);
        waitFor(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sunday Magazine, 2024-03-02", row(list, 0));
        assertEquals("Daily Courier, 2024-03-01", row(list, 1));

        // Edit mode: the newest issue selected, deleted through the toolbar's confirmation.
        Newspaper magazin = library.findIssue("20240302000000000002");
        screen.model.selectedItems.add(magazin);
        screen.getView().findViewById(R.id.delete).performClick();
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(list, 1);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Daily Courier, 2024-03-01", row(list, 0));
        assertTrue(magazin.isRemoved());
        try (Cursor rows = DatabaseHelper.rawQuery("SELECT issue_id FROM newspapers WHERE issue_id IS NOT NULL", null)) {
            assertEquals(1, rows.getCount());
            assertTrue(rows.moveToFirst());
            assertEquals("20240301000000000001", rows.getString(0));
        }
        assertFalse(screen.model.selectedItems.contains(magazin));
    }

    @Test
    public void anEmptyLibraryShowsItsEmptyTextAndADeleteAnsweredNoKeepsTheIssue() throws Exception {
        Main main = launch();
        main.findViewById(R.id.tab_my_library).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LibraryScreen screen = (LibraryScreen) top(main.getRouter());
        RecyclerView list = screen.getView().findViewById(R.id.my_library_list);
        waitFor(list, 0);
        // Nothing downloaded yet: no rows, the empty text shown.
        long end = System.currentTimeMillis() + 10000;
        while (screen.getView().findViewById(R.id.my_library_empty).getVisibility() != android.view.View.VISIBLE
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("held " + AppContext.get().myLibrary.getNewspapers(), 0, list.getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, screen.getView().findViewById(R.id.my_library_empty).getVisibility());

        // An issue comes in and is selected; its deletion answered "no": it stays, listed and in the table.
        String answer = (String) new MultiTask(Arrays.asList(new CatalogItem("dailycourier", "Daily Courier")),
                ServiceLocator.current()).call();
        Newspaper courier = new NewspaperXmlParser(AppContext.get().myLibrary).parse(answer).get(0);
        screen.model.selectedItems.add(courier);
        screen.model.selectionChanges.onNext(screen.model.selectedItems);
        waitFor(list, 1);
        screen.getView().findViewById(R.id.delete).performClick();
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        confirmation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirmation.isShowing());
        assertFalse(courier.isRemoved());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, screen.getView().findViewById(R.id.my_library_empty).getVisibility());
        try (Cursor rows = DatabaseHelper.rawQuery("SELECT issue_id FROM newspapers WHERE issue_id=?", new String[]{courier.issueId})) {
            assertEquals(1, rows.getCount());
        }
    }

    /**
     * Delete applies to the selection's unlocked issues: two issues locked through the edit toolbar (select all, lock),
     * a third came in since; the tab opened again, all three selected, Delete, Yes: the locked ones stay. Select all,
     * lock and unlock show each their own picture, and a locked issue's row shows the lock.
     */
    @Test
    public void aDeleteOfAllSelectedIssuesKeepsTheLockedOnes() throws Exception {
        Main main = launch();
        Library library = AppContext.get().myLibrary;
        List<Newspaper> locked = storeLatestIssues(library);
        main.findViewById(R.id.tab_my_library).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LibraryScreen screen = (LibraryScreen) top(main.getRouter());
        waitFor(screen.getView().findViewById(R.id.my_library_list), 2);
        // The edit toolbar's select all (the button before delete), then lock.
        android.view.ViewGroup toolbar = (android.view.ViewGroup) screen.getView().findViewById(R.id.delete).getParent();
        // Before any pick the toolbar shows the empty selection: delete, lock and unlock disabled.
        assertFalse(toolbar.findViewById(R.id.delete).isEnabled() || toolbar.findViewById(R.id.lock).isEnabled() || toolbar.findViewById(R.id.unlock).isEnabled());
        toolbar.getChildAt(1).performClick();
        screen.getView().findViewById(R.id.lock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locked.get(0).isLocked && locked.get(1).isLocked);
        // Select all, lock and unlock: each its own picture and word.
        List<View> buttons = Arrays.asList(toolbar.getChildAt(1), toolbar.findViewById(R.id.lock), toolbar.findViewById(R.id.unlock));
        assertEquals(3, buttons.stream().map(LibraryJobsTest::picture).distinct().count());
        assertEquals(Arrays.asList("Select all", "Lock", "Unlock"), buttons.stream().map(b -> b.getContentDescription().toString()).collect(Collectors.toList()));

        Newspaper gazette = new NewspaperXmlParser(library).parse("<response><issue cid=\"weeklygazette\" issue-id=\"20240303000000000003\">"
                + "<title>Weekly Gazette</title><date>2024-03-03</date><pages>1</pages></issue></response>").get(0);
        // Back to the tab: it lists the three; all selected, deleted through the confirmation's Yes.
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_my_library).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LibraryScreen again = (LibraryScreen) top(main.getRouter());
        RecyclerView list = again.getView().findViewById(R.id.my_library_list);
        waitFor(list, 3);
        // The locked issues' rows show the lock (DispatchingListener kind 18), the gazette's doesn't.
        for (int i = 0; i < 3; i++) {
            assertEquals(row(list, i), !row(list, i).startsWith("Weekly Gazette"), badge(list, i) == R.drawable.ic_lock_filled_24dp);
        }
        toolbar = (android.view.ViewGroup) again.getView().findViewById(R.id.delete).getParent();
        toolbar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, again.model.selectedItems.size());
        assertTrue(again.getView().findViewById(R.id.delete).isEnabled());
        again.getView().findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(list, 2);

        // The unlocked issue is gone (its row in the table too), the locked ones stay.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sunday Magazine, 2024-03-02", row(list, 0));
        assertEquals("Daily Courier, 2024-03-01", row(list, 1));
        assertTrue(gazette.isRemoved());
        assertFalse(locked.get(0).isRemoved() || locked.get(1).isRemoved());
        try (Cursor rows = DatabaseHelper.rawQuery("SELECT issue_id FROM newspapers WHERE issue_id IS NOT NULL", null)) {
            assertEquals(2, rows.getCount());
        }
    }
}
