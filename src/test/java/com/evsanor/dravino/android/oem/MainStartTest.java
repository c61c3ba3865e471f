package com.evsanor.dravino.android.oem;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;

import app.article.view.NewsFeedController;
import app.di.AppStartup;
import app.injection.AppContext;
import app.listeners.FeedbackActivity;
import app.publications.LocalStoreHubController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import library.LibraryScreen;
import screens.SignInDialog;
import screens.SplashScreen;
import signup.SignUpDialog;

/** The program's start: the Application class runs AppStartup, Main shows its splash and the start's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    private static ContentServer server;

    /** The start as the README gives it: the content server's stand-in on its data folder, the app's setting pointed at it. */
    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    @Test
    public void launchShowsTheSplashAndItsSignInOpensTheSignInDialog() {
        Main main = launch();
        assertNotNull(AppStartup.instance);
        assertEquals(server.url(), AppContext.instance().appConfiguration().server.url);
        View signIn = main.findViewById(R.id.splash_sign_in);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.splash_try_for_free).getVisibility());

        signIn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topDialog(main) instanceof SignInDialog);
    }

    @Test
    public void gdprConsentComesFirstThenSignInAndARequiredAccountAsksForSignUp() {
        // The GDPR consent is shown over SplashScreen, the splash that Main picks when this is off.
        AppContext.instance().appConfiguration().launchConfig.useSplashViewController = false;
        AppContext.instance().appConfiguration().gdpr.enabled = true;
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topDialog(main) instanceof SplashScreen);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());

        main.viewModel.appConfiguration.oemParams.requiresAuthorization = true;
        consent.findViewById(R.id.consent_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.viewModel.session.preferences.getBoolean("GdprAccepted", false));
        assertTrue(topDialog(main) instanceof SignInDialog);

        main.onSplashFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topDialog(main) instanceof SignUpDialog);
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Job 3: the bottom tabs each show their screen on Main's router; the shown tab tapped again keeps its screen. */
    @Test
    public void eachTabShowsItsScreenAndTheShownTabTappedAgainKeepsIt() {
        Main main = launch();
        main.onHomeRequested();
        idle(300);
        Router router = main.getRouter();
        assertTrue(top(router) instanceof NewsFeedController);

        main.findViewById(R.id.tab_local_store).performClick();
        idle(300);
        assertTrue(top(router) instanceof LocalStoreHubController);
        main.findViewById(R.id.tab_my_library).performClick();
        idle(300);
        assertTrue(top(router) instanceof LibraryScreen);
        main.findViewById(R.id.tab_more).performClick();
        idle(300);
        assertTrue(top(router) instanceof FeedbackActivity);
        main.findViewById(R.id.tab_home).performClick();
        idle(300);
        Controller home = top(router);
        assertTrue(home instanceof NewsFeedController);
        int shown = router.getBackstackSize();

        main.findViewById(R.id.tab_home).performClick();
        idle(300);
        assertSame(home, top(router));
        assertEquals(shown, router.getBackstackSize());
    }

    /** Jobs 1 and 2 with no server to reach: the start still shows its splash, whose two buttons open their dialogs. */
    @Test
    public void withTheServerStoppedTheSplashStillOffersSignInAndTryForFree() {
        // Nothing listens on port 9 of this machine: every request of the start fails to connect.
        AppContext.instance().appConfiguration().server.url = "http://127.0.0.1:9";
        Main main = launch();
        idle(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.splash_sign_in).getVisibility());
        View tryForFree = main.findViewById(R.id.splash_try_for_free);
        assertEquals(View.VISIBLE, tryForFree.getVisibility());
        // The account sync failed quietly: no migration prompt.
        assertEquals(null, main.getMigrationDialog());

        tryForFree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topDialog(main) instanceof SignUpDialog);
        main.getDialogRouter().popCurrentController();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.splash_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topDialog(main) instanceof SignInDialog);
    }
}
