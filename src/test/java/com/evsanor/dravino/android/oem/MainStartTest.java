package com.evsanor.dravino.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;

import app.di.AppStartup;
import app.injection.AppContext;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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

    private static Main launch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Controller topDialog(Main main) {
        Router router = main.getDialogRouter();
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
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
        Main main = launch();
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
}
