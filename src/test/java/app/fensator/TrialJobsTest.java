package app.fensator;

import static testing.AppUnderTest.signIn;
import static testing.AppUnderTest.follow;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.controllers.TrialDetailsController;
import app.publications.PublicationsHubController;
import contentserver.ContentServer;
import contentserver.SampleContent;
import signup.SignUpDialog;

/**
 * Job 27, the premium trial: a "fensator-try" / "fensator-details" link (app.catalog2.ResponseMapper kind 9) opens the
 * launcher, which stands for the publications activity: its publications hub checks the trial eligibility
 * (subscriptions/trial/eligibility) and opens the trial's presenter (FensaTorPresenter) or its details. The server's
 * answer refuses the trial here: nothing passes the trial check.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static ActivityController<Main> launch() {
        ActivityController<Main> controller = testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class));
        shadowOf(Looper.getMainLooper()).idle();
        testing.AppUnderTest.acceptConsent(controller.get());
        // Links open screens past the start, once the reader has gone on from the splash.
        com.evsanor.dravino.android.oem.MainStartTest.goHome(controller.get());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened is not this test's
        }
        return controller;
    }

    private static <T> T find(Router router, Class<T> type) {
        if (router == null) return null;
        for (RouterTransaction transaction : router.getBackstack()) {
            if (type.isInstance(transaction.controller())) return type.cast(transaction.controller());
        }
        return null;
    }

    /**
     * The last dialog shown whose message starts with {@code text} (the presenter's are AppCompat alerts, which
     * ShadowAlertDialog does not keep; other parts of the app may show theirs meanwhile); null when none.
     */
    private static android.app.Dialog dialogSaying(String text) {
        android.app.Dialog found = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (text(dialog).startsWith(text)) found = dialog;
        }
        return found;
    }

    private static String text(android.app.Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : String.valueOf(message.getText());
    }

    @Test
    public void aTrialLinkOpensTheHubWhoseTrialAsksAGuestToRegisterThenOffersItOnceSignedInAsTheServerAllowsAndShowsItsDetails() throws Exception {
        ActivityController<Main> controller = launch();
        Main main = controller.get();

        Intent trial = follow(controller, "dravino://fensator-try");
        assertEquals(Main.class.getName(), trial.getComponent().getClassName());
        assertEquals("fensator-try", trial.getStringExtra("trial_path"));
        waitFor(() -> find(main.getRouter(), SignUpDialog.class) != null);
        PublicationsHubController hub = find(main.getRouter(), PublicationsHubController.class);
        assertNotNull(hub);
        assertNotNull(hub.trialPresenter);
        // No account: the trial's presenter sends the guest to register first.
        assertNotNull(find(main.getRouter(), SignUpDialog.class));

        // The guest signs in meanwhile: the presenter, still listening, loads the trial's offer, which the server refuses.
        org.robolectric.shadows.ShadowDialog.reset();
        signIn(main);
        String refused = main.getString(R.string.trial_details_not_eligible);
        waitFor(() -> dialogSaying(refused) != null);
        assertEquals(refused, text(dialogSaying(refused)));
        dialogSaying(refused).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Back to the start, then the details link: the hub shows the trial's details, as the server answers them.
        main.getRouter().popToRoot();
        shadowOf(Looper.getMainLooper()).idle();
        follow(controller, "dravino://fensator-details");
        waitFor(() -> find(main.getRouter(), TrialDetailsController.class) != null
                && ((TextView) find(main.getRouter(), TrialDetailsController.class).getView()).getText().length() > 0);
        TrialDetailsController details = find(main.getRouter(), TrialDetailsController.class);
        assertNotNull(details);
        assertEquals(main.getString(R.string.trial_details_not_eligible),
                String.valueOf(((TextView) details.getView()).getText()));
    }

    @Test
    public void aSignedInReadersTrialOfferIsRefusedAsTheServerAnswersAndWithoutAServerToo() throws Exception {
        ActivityController<Main> controller = launch();
        Main main = controller.get();
        signIn(main);
        org.robolectric.shadows.ShadowDialog.reset();

        follow(controller, "dravino://fensator-try");
        String refused = main.getString(R.string.trial_details_not_eligible);
        waitFor(() -> dialogSaying(refused) != null);
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) dialogSaying(refused);
        assertEquals(refused, text(offer));
        // A refused trial offers no way to start it: one button, no positive one.
        assertEquals(android.view.View.GONE, offer.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertNull(find(main.getRouter(), SignUpDialog.class));
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PublicationsHubController hub = find(main.getRouter(), PublicationsHubController.class);
        assertNotNull(hub);
        // Dismissing the offer ended the presenter's listeners and loads.
        assertTrue(hub.trialPresenter.subscriptions.isDisposed());

        // The mistake: the server is gone. The eligibility check does not fail open: the details still refuse.
        server.stop();
        try {
            main.getRouter().popToRoot();
            shadowOf(Looper.getMainLooper()).idle();
            // The link is resolved on the device; only the eligibility needs the server.
            follow(controller, "dravino://fensator-details");
            waitFor(() -> find(main.getRouter(), TrialDetailsController.class) != null
                    && ((TextView) find(main.getRouter(), TrialDetailsController.class).getView()).getText().length() > 0);
            assertEquals(refused,
                    String.valueOf(((TextView) find(main.getRouter(), TrialDetailsController.class).getView()).getText()));
        } finally {
            server = SampleContent.start();
        }
    }

    /** The server answers {@code path} with {@code json} from now on (a PUT to the content server's stand-in). */
    private static void serverPut(String path, String json) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * A server that finds the reader eligible: the offer shows its promo code and the titles it opens, and OK asks the
     * server for the trial with that code (CatalogTaskMapper kind 4); the account's status, asked again, still gives no
     * access (the server's answer decides).
     */
    @Test
    public void anEligibleReadersOkAsksTheServerForTheTrialWithTheOffersPromoCode() throws Exception {
        serverPut("subscriptions/trial/eligibility", "{\"eligible\": true, \"promoCode\": \"SPRING7\"}");
        try {
            ActivityController<Main> controller = launch();
            Main main = controller.get();
            signIn(main);
            org.robolectric.shadows.ShadowDialog.reset();
            follow(controller, "dravino://fensator-try");
            String eligible = main.getString(R.string.trial_details_eligible);
            waitFor(() -> dialogSaying(eligible) != null);
            androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) dialogSaying(eligible);
            assertEquals(eligible + "\n" + main.getString(R.string.trial_details_promo, "SPRING7") + "\nThe Morning Ledger\nHarbor Weekly",
                    text(offer));

            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            com.google.gson.JsonElement[] asked = new com.google.gson.JsonElement[1];
            com.evsanor.dravino.android.core.Service service = app.ui.callbacks.ServiceLocator.getActiveService();
            waitFor(() -> (asked[0] = new com.evsanor.dravino.android.core.net.ApiRequest(service, "subscriptions/trial").get()
                    .onErrorReturnItem(com.google.gson.JsonNull.INSTANCE).blockingGet()).isJsonObject());
            assertEquals("SPRING7", asked[0].getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("promoCode").getAsString());
            assertTrue(!offer.isShowing());
            assertTrue(!service.isSubscribed());
        } finally {
            serverPut("subscriptions/trial/eligibility", "{\"eligible\": false}");
        }
    }
}
