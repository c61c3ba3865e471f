package settings;

import static testing.AppUnderTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.debug.DebugFlags;
import app.injection.AppContext;
import app.listeners.FeedbackActivity;
import contentserver.ContentServer;
import contentserver.SampleContent;

/** Job 31, settings: the "more" tab's settings section; the application data, developer flags and theme rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    @After
    public void developerFlagsOff() {
        DebugFlags.enabled = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSettingsClearTheCacheSwitchDeveloperFlagsAndChooseTheTheme() throws Exception {
        Main main = testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class)).get();
        idle();
        main.onHomeRequested();
        idle();
        main.findViewById(R.id.tab_more).performClick();
        idle();
        FeedbackActivity more = (FeedbackActivity) top(main.getRouter());
        more.getView().findViewById(R.id.account_settings).performClick();
        idle();
        SettingsController settings = (SettingsController) top(more.childRouter);
        ViewGroup rows = (ViewGroup) settings.getView();
        testing.AppUnderTest.assertOnTheThemesBackground(rows);

        // Application data: "clear cache" deletes what the cache folder holds.
        File cached = new File(main.getCacheDir(), "page-1.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[]{1, 2, 3});
        }
        File cachedPages = new File(main.getCacheDir(), "pages");
        cachedPages.mkdirs();
        File cachedPage = new File(cachedPages, "page-2.jpg");
        try (FileOutputStream out = new FileOutputStream(cachedPage)) {
            out.write(new byte[]{4, 5});
        }
        // The mistake: the button pressed before anything is chosen: nothing is deleted.
        rows.getChildAt(1).performClick();
        idle();
        AlertDialog data = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, data.getListView().getCount());
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(cached.exists());
        assertTrue(cachedPage.exists());
        // Again, with "clear cache" chosen: both cached files go.
        rows.getChildAt(1).performClick();
        idle();
        data = (AlertDialog) ShadowDialog.getLatestDialog();
        data.getListView().performItemClick(null, 0, 0);
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(cached.exists());
        assertFalse(cachedPage.exists());

        // Developer flags: three taps on the version in a row switch them on and hide the row.
        View version = rows.getChildAt(2);
        version.performClick();
        version.performClick();
        assertFalse(DebugFlags.enabled);
        version.performClick();
        idle();
        assertTrue(DebugFlags.enabled);
        assertEquals(View.GONE, version.getVisibility());

        // Theme: the chooser opens on the theme in use; another one is stored.
        int before = AppContext.get().getThemeManager().currentThemeIndex;
        rows.getChildAt(0).performClick();
        idle();
        AlertDialog themes = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(before, themes.getListView().getCheckedItemPosition());
        int other = before == 0 ? 1 : 0;
        themes.getListView().performItemClick(null, other, other);
        idle();
        assertEquals(other, AppContext.get().getThemeManager().currentThemeIndex);
        assertEquals(AppContext.get().getThemeManager().getThemeNames()[other], settings.preferences.get(0).getSummary());
        // The activity is recreated in the look picked; this edition's Main puts the dark look back on every start.
        assertEquals(UserSettings.Theme.DARK.ordinal(), AppContext.get().getUserSettings().getTheme());
    }
}
