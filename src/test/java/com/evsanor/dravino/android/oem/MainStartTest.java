package com.evsanor.dravino.android.oem;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.signIn;
import static testing.AppUnderTest.waitFor;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.article.view.DialogWrapperController;
import app.article.view.NewsFeedController;
import app.di.AppStartup;
import app.injection.AppContext;
import app.listeners.FeedbackActivity;
import app.publications.LocalStoreHubController;
import app.registration.RequestUserInfoFragment;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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
    public void gdprConsentComesFirstThenARequiredAccountAsksForSignIn() {
        // The GDPR consent is shown over SplashScreen, the splash that Main picks when this is off.
        AppContext.instance().appConfiguration().launchConfig.useSplashViewController = false;
        AppContext.instance().appConfiguration().gdpr.enabled = true;
        Main main = testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class)).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topDialog(main) instanceof SplashScreen);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());

        main.viewModel.appConfiguration.oemParams.requiresAuthorization = true;
        consent.findViewById(R.id.consent_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.viewModel.session.preferences.getBoolean("GdprAccepted", false));
        assertTrue(topDialog(main) instanceof SignInDialog);
    }

    /** Job 2: the first start shows the GDPR consent once, though the launch task and the splash's end both move the start on. */
    @Test
    public void theFirstStartShowsTheConsentOnce() throws Exception {
        Main main = testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class)).get();
        // The launch task has left the loading step and the splash is attached (its end is posted then, and run by the wait).
        waitFor(() -> main.viewModel.launchState.getValue() != MainDialogState.Loading && topDialog(main).isAttached());
        int consents = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.consent_dialog_ok) != null) consents++;
        }
        assertEquals(1, consents);
    }

    /** Job 2: Back on the first start's consent shows it again (its request code's result, 4002); its OK then goes on, and a sign-in opens home. */
    @Test
    public void backOnTheConsentShowsItAgainAndItsOkThenGoesOnToHome() throws Exception {
        Main main = testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class)).get();
        waitFor(() -> shownConsent() != null);
        Dialog consent = shownConsent();
        consent.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        assertNotNull(shownConsent());

        testing.AppUnderTest.acceptConsent(main);
        assertEquals(MainDialogState.Authorization, main.viewModel.launchState.getValue());
        signIn(main);
        assertTrue(top(main.getRouter()) instanceof NewsFeedController);
    }

    /** The GDPR consent while it shows, or null. */
    private static Dialog shownConsent() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.consent_dialog_ok) != null) return dialog;
        }
        return null;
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

    /** Past the start to the home feed as a new reader goes there: the splash's "sign in", then the prompt's "skip". */
    public static void goHome(Main main) {
        testing.AppUnderTest.acceptConsent(main);
        main.findViewById(R.id.splash_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topDialog(main).getView().findViewById(R.id.prompt_tertiary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Job 3: the bottom tabs (tab buttons: each tap is reported as a navigation) each show their
     * screen on Main's router; home replaces the shown tab's screen, and tapped again keeps it.
     */
    @Test
    public void eachTabShowsItsScreenAndHomeReplacesTheShownTab() {
        Main main = launch();
        goHome(main);
        Router router = main.getRouter();
        assertTrue(top(router) instanceof NewsFeedController);

        main.findViewById(R.id.tab_local_store).performClick();
        idle(300);
        assertTrue(top(router) instanceof LocalStoreHubController);
        main.findViewById(R.id.tab_my_library).performClick();
        idle(300);
        assertTrue(top(router) instanceof LibraryScreen);
        // The tap was reported as a navigation (the tab button's handler).
        List<String> navigations = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            if (event.name.equals("PR_Main_Menu")) navigations.add(event.params.getString("selection"));
        }
        assertEquals("MY_LIBRARY", navigations.get(navigations.size() - 1));
        main.findViewById(R.id.tab_more).performClick();
        idle(300);
        assertTrue(top(router) instanceof FeedbackActivity);
        main.findViewById(R.id.tab_home).performClick();
        idle(300);
        Controller home = top(router);
        assertTrue(home instanceof NewsFeedController);
        assertEquals(1, router.getBackstackSize());

        main.findViewById(R.id.tab_home).performClick();
        idle(300);
        assertSame(home, top(router));
        assertEquals(1, router.getBackstackSize());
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

    /** Job 1: a reader who signed in before starts the app again: the start syncs the account and closes on the home feed. */
    @Test
    public void aReaderWhoSignedInBeforeStartsAgainOnTheHomeFeed() throws Exception {
        signIn(launch());
        Main again = launch();
        waitFor(() -> again.getRouter().hasRootController());
        assertTrue(top(again.getRouter()) instanceof NewsFeedController);
        assertEquals(null, again.findViewById(R.id.splash_sign_in));
        assertEquals(View.VISIBLE, again.findViewById(R.id.navigation_bar_container).getVisibility());
    }

    /** The sign-in screen's result reaches Main under its request code (4004): the start closes while the account's settings are refreshed. */
    @Test
    public void aSignInReachesMainsSignInHandlerWhichRefreshesTheAccount() throws Exception {
        Main main = launch();
        boolean[] refreshing = new boolean[1];
        main.viewModel.launchState.observeForever(state -> {
            if (state == MainDialogState.Closed) refreshing[0] = main.viewModel.isUpdatingSettings();
        });
        signIn(main);
        assertTrue(top(main.getRouter()) instanceof NewsFeedController);
        assertTrue(refreshing[0]);
    }

    /** The "authorization required" prompt while it shows, or null. */
    private static androidx.appcompat.app.AlertDialog authorizationPrompt(Main main) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && main.getString(R.string.dlg_authorization_required).contentEquals(message.getText())) {
                return (androidx.appcompat.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Job 2: "Please sign in to read this edition" shows at the start only when the edition requires an account and nobody is signed in. */
    @Test
    public void theAuthorizationPromptShowsOnlyWhenAnAccountIsRequiredAndNobodyIsSignedIn() throws Exception {
        assertEquals(null, authorizationPrompt(launch()));

        AppContext.instance().appConfiguration().oemParams.requiresAuthorization = true;
        Main main = launch();
        authorizationPrompt(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topDialog(main) instanceof SignInDialog);
        signIn(main);

        assertEquals(null, authorizationPrompt(launch()));
    }

    /** Job 2: "Try for free", then the prompt's "Sign up": the account form opens in a dialog, with its fields; both on the theme's surfaces. */
    @Test
    public void tryForFreeThenSignUpOpensTheAccountForm() {
        Main main = launch();
        main.findViewById(R.id.splash_try_for_free).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topDialog(main) instanceof SignUpDialog);
        testing.AppUnderTest.assertOnTheThemes(android.R.attr.colorBackgroundFloating, ((android.view.ViewGroup) topDialog(main).getView()).getChildAt(0));
        topDialog(main).getView().findViewById(R.id.prompt_primary).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        testing.AppUnderTest.assertOnTheThemesBackground(((DialogWrapperController) topDialog(main)).dialogContent);
        Controller form = ((DialogWrapperController) topDialog(main)).getCurrentController();
        assertTrue(String.valueOf(form), form instanceof RequestUserInfoFragment);
        assertTrue(form.isAttached());
        assertNotNull(((RequestUserInfoFragment) form).requestView);
    }
}
