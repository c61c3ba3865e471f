package testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.oem.MainDialogState;
import com.icck.Elespectador.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.injection.AppContext;
import login.LoginFragment;

/** The app as the *JobsTest classes drive it: Main launched the start command's way, its routers' top screens, waits. */
public final class AppUnderTest {

    private AppUnderTest() {
    }

    /** The app of the test that started Main last. */
    private static android.app.Application launched;
    /** The Mains of the test that started Main last. */
    private static final java.util.List<Main> mains = new java.util.ArrayList<>();

    /** Main created, started and resumed, with what its start posted to the main looper run; the GDPR consent, where the start asks for it, accepted through its OK button. */
    public static Main launch() {
        Main main = setUp(Robolectric.buildActivity(Main.class)).get();
        shadowOf(Looper.getMainLooper()).idle();
        acceptConsent(main);
        return main;
    }

    /**
     * {@code main} created, started and resumed. A test's first start is its app's first: the catalogs that the
     * process holds (static) are those of the test before, whose database and files are gone, so none is held, and
     * the test before's hubs are gone: they no longer answer the catalog updates of the process's bus (each would
     * build its sections again from the new app's catalog and ask its books, which then go to the last hub that
     * asked). Later starts in the same test keep them.
     */
    public static org.robolectric.android.controller.ActivityController<Main> setUp(org.robolectric.android.controller.ActivityController<Main> main) {
        if (launched != org.robolectric.RuntimeEnvironment.getApplication()) {
            launched = org.robolectric.RuntimeEnvironment.getApplication();
            app.catalog2.CatalogCache.catalogsByService.clear();
            for (Main before : mains) {
                stopHubs(before.getRouter());
                stopHubs(before.getDialogRouter());
            }
            mains.clear();
        }
        main.setup();
        mains.add(main.get());
        return main;
    }

    /** Stops the hubs on {@code router} and on their screens' own routers, as their view models' end does (PublicationsViewModel.onCleared). */
    private static void stopHubs(Router router) {
        for (com.bluelinelabs.conductor.RouterTransaction transaction : router.getBackstack()) {
            Controller screen = transaction.controller();
            app.callbacks2.PublicationsViewModel hub = screen instanceof app.publications.PublicationsFragment
                    ? ((app.publications.PublicationsFragment) screen).publicationsViewModel
                    : screen instanceof app.publications.PublicationsHubController ? ((app.publications.PublicationsHubController) screen).publicationsViewModel : null;
            if (hub != null) {
                hub.disposables.clear();
                hub.loader.reset();
            }
            for (Router child : screen.getChildRouters()) {
                stopHubs(child);
            }
        }
    }

    /**
     * The GDPR consent that the start shows (the shipped configuration asks for it once), accepted through its OK
     * button, once the start has left its loading step (its launch task syncs the account on another thread first).
     */
    public static void acceptConsent(Main main) {
        try {
            waitFor(() -> main.viewModel.launchState.getValue() != MainDialogState.Loading);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Dialog consent : ShadowDialog.getShownDialogs()) {
            if (consent.isShowing() && consent.findViewById(R.id.consent_dialog_ok) != null) {
                consent.findViewById(R.id.consent_dialog_ok).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** The screen on top of {@code router}. */
    public static Controller top(Router router) {
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** The dialog on top of Main's dialog router. */
    public static Controller topDialog(Main main) {
        return top(main.getDialogRouter());
    }

    /** Runs the main looper until {@code done} holds, at most 15 s (server answers arrive on other threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps {@code server} busy (called holding the server's lock): an answer waits for the lock, and the requests
     * after it wait for that answer, until the caller lets go of the lock.
     */
    public static void keepBusy(contentserver.ContentServer server) throws InterruptedException {
        new Thread(() -> {
            try {
                new java.net.URL(server.url() + "v1/busy").openStream();
            } catch (java.io.IOException answered) {
            }
        }).start();
        long end = System.currentTimeMillis() + 15000;
        while (Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> "HTTP-Dispatcher".equals(thread.getName())
                && thread.getState() == Thread.State.BLOCKED) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }

    /** {@code screen} is drawn on its theme's background (android:colorBackground): its light text can be read, the screen below doesn't show through. */
    public static void assertOnTheThemesBackground(android.view.View screen) {
        assertOnTheThemes(android.R.attr.colorBackground, screen);
    }

    /** {@code screen} is drawn on the colour its theme gives {@code attr} (android:colorBackgroundFloating: a dialog's surface). */
    public static void assertOnTheThemes(int attr, android.view.View screen) {
        android.graphics.drawable.Drawable background = screen.getBackground();
        org.junit.Assert.assertTrue(screen + " has the background " + background, background instanceof android.graphics.drawable.ColorDrawable);
        assertEquals(Integer.toHexString(app.ui.ThemeAttrUtils.resolveColor(screen.getContext(), attr)),
                Integer.toHexString(((android.graphics.drawable.ColorDrawable) background).getColor()));
    }

    /** The sign-in screen as the start's prompt opens it: (splash "sign in" ->) prompt -> "sign in". */
    public static LoginFragment openSignInScreen(Main main) {
        if (main.findViewById(R.id.splash_sign_in) != null) {
            main.findViewById(R.id.splash_sign_in).performClick();
        } else {
            // Past the splash: the same sign-in prompt, as the app's other sign-in entries open it.
            AppContext.getInstance().getActivityUtils().showAuthorization(main.getDialogRouter(), null, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        topDialog(main).getView().findViewById(R.id.prompt_primary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (LoginFragment) topDialog(main);
    }

    /** {@code name} typed into the sign-in screen, sent, and the confirmation answered yes. */
    public static void submit(LoginFragment login, String name) {
        login.usernameLayout.getEditText().setText(name);
        ViewGroup root = (ViewGroup) login.getView();
        root.getChildAt(root.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signed in as the sample reader the way a reader does it, once the app has heard of it. */
    public static void signIn(Main main) throws InterruptedException {
        LoginFragment login = openSignInScreen(main);
        submit(login, "anna.reader");
        // The account is set on another thread; the LoginEvent follows on the main thread, as the prompt closes.
        waitFor(() -> "1001".equals(AppContext.getInstance().getServiceRepository().getCurrentService().accountId)
                && !login.isAttached());
        assertEquals("1001", AppContext.getInstance().getServiceRepository().getCurrentService().accountId);
    }

    /** Opens {@code link} in the running app and hands the activity it starts back to the launcher, as Android does. */
    public static android.content.Intent follow(org.robolectric.android.controller.ActivityController<Main> controller, String link)
            throws InterruptedException {
        controller.newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link)));
        android.content.Intent[] started = new android.content.Intent[1];
        waitFor(() -> (started[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        org.junit.Assert.assertNotNull(started[0]);
        controller.newIntent(started[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return started[0];
    }
}
