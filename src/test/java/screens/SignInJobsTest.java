/*
 * Drives sign-in against the sample content server: the splash's prompt, the sign-in screen on the
 * dialog router, refusals, and a successful sign-in whose account fields come from the server's
 * answer. AppUnderTest's helpers launch the app, open the sign-in screen, submit a user name and
 * poll for conditions. onDialogRouter tells whether a given controller is still on the dialog
 * router's back stack, which is how each test decides whether a screen stayed or closed. messageOf
 * reads an alert's message text. Each test launches its own Main but shares the one server started
 * for the class.
 */
package screens;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.openSignInScreen;
import static testing.AppUnderTest.submit;
import static testing.AppUnderTest.topDialog;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.widget.TextView;
import com.evsanor.dravino.android.core.Resource;
import devices.DevicesController;

import java.io.File;

import app.injection.AppContext;
import contentserver.ContentServer;
import contentserver.SampleContent;
import login.LoginFragment;

/** Job 28, sign-in: from the start's sign-in prompt to the sign-in screen, answered by the server's "authorize". */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        // Must run before any launch, so the app's content.server.url already names this server.
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static boolean onDialogRouter(Main main, Controller controller) {
        for (RouterTransaction transaction : main.getDialogRouter().getBackstack()) {
            // Compares by identity, so a new controller of the same class does not count as the
            // same screen.
            if (transaction.controller() == controller) return true;
        }
        return false;
    }

    private static String messageOf(android.app.Dialog dialog) {
        // Reads the alert's standard message view; String.valueOf turns a null text into "null"
        // instead of throwing.
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    /** Jobs 28 and 29: an account at its device limit is refused; "manage devices" lists the account's devices (get-devices). */
    @Test
    public void theDeviceLimitOffersToManageTheDevicesWhichListsThemFromTheServer() throws Exception {
        Main main = launch();
        LoginFragment login = openSignInScreen(main);
        submit(login, "max.devices");
        // The answer arrives asynchronously, so this polls until an appcompat alert is the latest
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog limit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.error_response_201), messageOf(limit));
        // The device-limit alert's positive button is relabelled to offer managing devices instead
        // of a plain OK.
        assertEquals(main.getString(R.string.manage_devices), String.valueOf(limit.getButton(DialogInterface.BUTTON_POSITIVE).getText()));

        limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DevicesController devices = (DevicesController) topDialog(main);
        // Waits for the view model to hold a Success, which means the device list was loaded.
        waitFor(() -> devices.viewModel.state.getValue() instanceof Resource.Success);
        // Finds the list by position, as the first child of the root's fifth child, so any change
        // to the layout's order breaks this lookup.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) devices.getView()).getChildAt(4)).getChildAt(0);
        assertEquals(3, list.getChildCount());
        assertEquals("Pixel 7 (Android)", String.valueOf(((TextView) list.getChildAt(0)).getText()));
        // Only the first and third of the three rows are compared by text.
        assertEquals("Office PC (Web)", String.valueOf(((TextView) list.getChildAt(2)).getText()));
    }

    /** The refusal's text: the server's own for a code the app doesn't know, the app's sign-in error for one it knows (401 above). */
    @Test
    public void aRefusalWithAnUnknownCodeShowsTheServersText() throws Exception {
        Main main = launch();
        LoginFragment login = openSignInScreen(main);
        submit(login, "paused.account");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog refused = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sign-in is paused for maintenance", messageOf(refused));
        assertEquals(main.getString(R.string.btn_retry), String.valueOf(refused.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        // The sign-in screen stays open after this refusal, so the user can retry.
        assertTrue(onDialogRouter(main, login));
    }

    @Test
    public void signInPromptOpensTheSignInScreenAnUnknownNameIsRefusedAndAKnownOneSignsIn() throws Exception {
        Main main = launch();
        main.findViewById(R.id.splash_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SignInDialog prompt = (SignInDialog) topDialog(main);

        prompt.getView().findViewById(R.id.prompt_primary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the prompt's primary action removes the prompt from the dialog router; the
        // sign-in screen replaces it.
        assertFalse(onDialogRouter(main, prompt));
        LoginFragment login = (LoginFragment) topDialog(main);
        // The screen covers the splash: the theme's background, and a tap below the form, on the splash's
        // "try for free", stays on the screen.
        testing.AppUnderTest.assertOnTheThemesBackground(login.getView());
        View tryForFree = main.findViewById(R.id.splash_try_for_free);
        int[] at = new int[2];
        tryForFree.getLocationInWindow(at);
        // The button lies below the bottom of the form's second child, so the tap lands outside
        // the form but where the sign-in screen covers the splash.
        assertTrue(at[1] > ((ViewGroup) login.getView()).getChildAt(1).getBottom());
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // A down and an up at the same moment, 10 pixels inside the button's top-left corner,
            // sent through the decor view so whatever lies on top receives them first.
            main.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + 10, at[1] + 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in screen is still on top, so the splash's button did not react.
        assertEquals(login, topDialog(main));

        // The harmless mistake: a name the server does not know; "authorize" refuses it and the screen stays.
        submit(login, "nobody");
        waitFor(() -> login.usernameLayout.getError() != null);
        // The field error and the refusal alert below come from the same refused attempt.
        assertEquals(main.getString(R.string.sign_in_failed), String.valueOf(login.usernameLayout.getError()));
        assertTrue(onDialogRouter(main, login));
        // The presenter's refusal dialog (retry / cancel) with the sign-in error text.
        androidx.appcompat.app.AlertDialog refused = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(main.getString(R.string.error_user_authorization), messageOf(refused));
        // Cancel closes the refusal without retrying; the screen stays for a second attempt.
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Service current = AppContext.getInstance().getServiceRepository().getCurrentService();
        // No service may exist before any sign-in, hence the null check before reading the name.
        assertNotEquals("Anna Reader", current == null ? null : current.userName);

        submit(login, "anna.reader");
        // A successful sign-in closes the sign-in screen, taking it off the dialog router.
        waitFor(() -> !onDialogRouter(main, login));
        assertFalse(onDialogRouter(main, login));
        Service signedIn = AppContext.getInstance().getServiceRepository().getCurrentService();
        assertEquals("Anna Reader", signedIn.userName);
        assertEquals("1001", signedIn.accountId);
        // The name, account and activation ids come from what the sample data's authorize answer
        // holds for this user.
        assertEquals("ACT-ANNA-1", signedIn.activationId);
    }
}
