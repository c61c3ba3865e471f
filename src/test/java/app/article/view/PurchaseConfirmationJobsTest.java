package app.article.view;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Purchase confirmation: the payment screen a plan's choice opens (TaggedClickListener: ActivityUtils.showPaymentFlow on the
 * dialog router) shows the plan, asks for billing information, and a confirmation the server turns down (the account has not
 * paid) ends in the server's message, not in a receipt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PurchaseConfirmationJobsTest {

    private static ContentServer server;

    /**
     * The sample's server (or -Dcontent.data's), whose service also offers a pass of its own for the title 1001
     * (get-bundles).
     */
    @BeforeClass
    public static void startContentServer() throws Exception {
        Path data = SampleContent.copy();
        Path bundles = data.resolve("xml/get-bundles.xml");
        Files.write(bundles, new String(Files.readAllBytes(bundles), StandardCharsets.UTF_8).replace("</bundles>",
                "<bundle product-id=\"3001\" product-name=\"Ledger weekly pass\" product-type=\"Subscription\" issue-date-to=\"0\""
                        + " is-subscription=\"true\" bundle-start-date=\"2024-03-01\" currency=\"EUR\" bundle-price=\"3.99\" status=\"1\"><cids><item cid=\"1001\"/></cids></bundle>"
                        + "</bundles>").getBytes(StandardCharsets.UTF_8));
        server = SampleContent.start(data.toFile());
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static Controller top(Router router) {
        return router.getBackstackSize() == 0 ? null : router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The billing form as the reader fills it: a tap on the billing text opens it (BillingFormActivity, request 1000);
     * its fields typed, OK hands them back to the payment screen.
     */
    private static void enterBillingInfo(Main main, PaymentConfirmationFragment screen, String... values) throws Exception {
        screen.getView().findViewById(R.id.payment_billing_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        BillingFormActivity form = org.robolectric.Robolectric.buildActivity(BillingFormActivity.class, asked.intent).setup().get();
        int[] fields = {R.id.payment_credit_card_type, R.id.payment_credit_card_number, R.id.payment_credit_card_holder,
                R.id.payment_credit_card_street, R.id.payment_credit_card_state, R.id.payment_credit_card_zip, R.id.user_credit_card_country};
        for (int i = 0; i < values.length; i++) {
            ((android.widget.EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        android.view.ViewGroup fieldsView = (android.view.ViewGroup) ((android.view.ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup column = (android.view.ViewGroup) fieldsView.getChildAt(0);
        column.getChildAt(column.getChildCount() - 1).performClick();
        shadowOf(main).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A plan of the subscriptions screen (the title's plans, "compare plans") opens the payment screen; with billing
     * information the plan is asked for again and shown, and a confirmation the server turns down (the account has not
     * paid) ends in the server's message, not in a receipt.
     */
    /** The payment screen of {@code plan}: the title 1001's plans, "compare plans", the plan's button. */
    private static PaymentConfirmationFragment openPlan(Main main, String plan) throws InterruptedException {
        app.ui.callbacks2.PaymentOptionsController plans = app.ui.callbacks2.PurchaseJobsTest.openPlans(main, "The Morning Ledger");
        plans.getView().findViewById(R.id.product_compare_pans).performClick();
        waitFor("the plans on offer", () -> top(main.getDialogRouter()) instanceof subscriptions.SubscriptionsController
                && app.ui.callbacks2.PurchaseJobsTest.texts(top(main.getDialogRouter()).getView()).contains(plan));
        tap(top(main.getDialogRouter()).getView(), plan);
        waitFor("the payment screen", () -> top(main.getDialogRouter()) instanceof PaymentConfirmationFragment);
        return (PaymentConfirmationFragment) top(main.getDialogRouter());
    }

    @Test
    public void aPlansConfirmationTheServerTurnsDownShowsItsMessageAndNoReceipt() throws Exception {
        Main main = launch();
        PaymentConfirmationFragment screen = openPlan(main, "Monthly reading plan");
        View view = screen.getView();
        // No billing information yet (the harmless mistake): it is asked for and the purchase can't start.
        TextView billing = view.findViewById(R.id.payment_billing_info);
        assertEquals(main.getString(R.string.enter_billing_info), billing.getText().toString());
        assertFalse(view.findViewById(R.id.billing_info_process_button).isEnabled());

        enterBillingInfo(main, screen, "VISA", "4111111111111111", "Alex Sample", "1 Sample Street", "Sample State", "12345", "Sampleland;SL");
        assertEquals("VISA ***1111\nAlex Sample\n1 Sample Street\nSample State Sampleland\n12345", billing.getText().toString());
        waitFor("the plan asked for again", () -> "Monthly reading plan".equals(((TextView) view.findViewById(R.id.payment_issue)).getText().toString()));
        assertEquals("4.99 EUR", ((TextView) view.findViewById(R.id.payment_price)).getText().toString());
        View process = view.findViewById(R.id.billing_info_process_button);
        assertTrue(process.isEnabled());

        ShadowAlertDialog.reset();
        process.performClick();
        // The progress dialog (an AlertDialog too) while the server is asked, then the answer's alert.
        waitFor("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("The payment for this plan was not received", shadowOf(alert).getMessage().toString());
        alert.dismiss();
        // Still the confirmation, not the receipt.
        assertTrue(top(main.getDialogRouter()) == screen);
        assertNotNull(screen.getView().findViewById(R.id.billing_info_process_button));
    }

    /**
     * A plan whose card asks for 3-D Secure: the server's answer of the change (pending, with the bank's page) opens the
     * payment screen on that page (CatalogTaskMapper kind 3); leaving the page unconfirmed ends the change, whose
     * confirmation shows that it failed.
     */
    @Test
    public void aPlanThatAsksFor3dSecureShowsTheBanksPageAndLeavingItEndsTheChange() throws Exception {
        Main main = launch();
        PaymentConfirmationFragment screen = openPlan(main, "Yearly reading plan");
        enterBillingInfo(main, screen, "VISA", "4111111111111111", "Alex Sample");
        ShadowAlertDialog.reset();
        screen.getView().findViewById(R.id.billing_info_process_button).performClick();
        waitFor("the bank's page", () -> top(main.getDialogRouter()) != screen && top(main.getDialogRouter()).getView() != null);
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) top(main.getDialogRouter()).getView()).getChildAt(0);
        assertEquals(server.url() + "files/3ds/challenge.html", shadowOf(page).getLastLoadedUrl());

        // The change listens for the step's outcome on another thread: a moment for it before the reader leaves.
        Thread.sleep(500);
        main.onBackPressed();
        waitFor("the change's end", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("Unable to change subscription", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(top(main.getDialogRouter()) == screen);
    }

    /**
     * An issue's confirmation (a title's plans, its single issue): after new billing information the issue's offer is
     * asked for again (get-issues) and the screen shows the server's current title and price.
     */
    @Test
    public void anIssuesConfirmationShowsTheOfferAskedForAgainAfterNewBillingInformation() throws Exception {
        Main main = launch();
        testing.AppUnderTest.signIn(main);
        app.ui.callbacks2.PaymentOptionsController plans = app.ui.callbacks2.PurchaseJobsTest.openPlans(main, "Harbor Weekly");
        plans.getView().findViewById(R.id.product_pay_as_you_go).performClick();
        waitFor("the payment screen", () -> top(main.getDialogRouter()) instanceof PaymentConfirmationFragment);
        PaymentConfirmationFragment screen = (PaymentConfirmationFragment) top(main.getDialogRouter());
        TextView title = screen.getView().findViewById(R.id.payment_issue);
        TextView price = screen.getView().findViewById(R.id.payment_price);
        assertTrue(title.getText().toString().startsWith("Harbor Weekly ("));

        enterBillingInfo(main, screen, "VISA", "4111111111111111", "Alex Sample");
        waitFor("the offer asked for again", () -> "2.50 EUR".equals(price.getText().toString()));
        assertTrue(title.getText().toString().startsWith("Weekly Sample Issue ("));
        assertEquals("2.50 EUR", ((TextView) screen.getView().findViewById(R.id.payment_total_price)).getText().toString());
        assertTrue(top(main.getDialogRouter()) == screen);
    }

    /** The view under {@code root} that shows {@code text}; null when none. */
    private static View shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row that shows {@code text} (the nearest view around it that takes taps). */
    private static void tap(View root, String text) {
        View view = shown(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * A bundle of the catalog: the plans' bundles row opens the bundle screen, which lists what the catalog's
     * bundles offer for the title (the server's pass for it); its row asks the reader to
     * sign in for the purchase, then the payment screen shows the bundle. After new billing information the issue's
     * offer is asked for again and the bundle stays shown; the payment the server turns down ends in its message.
     */
    @Test
    public void aBundleOfTheCatalogReachesThePaymentScreenAndTheServerTurnsItsPaymentDown() throws Exception {
        Main main = launch();
        testing.AppUnderTest.signIn(main);
        app.ui.callbacks2.PaymentOptionsController plans = app.ui.callbacks2.PurchaseJobsTest.openPlans(main, "The Morning Ledger");
        waitFor("the plans' bundles row", () -> shown(plans.getView(), "Bundles") != null);
        tap(plans.getView(), "Bundles");
        waitFor("the bundle screen's pass", () -> top(main.getDialogRouter()) instanceof bundles.BundleController
                && shown(top(main.getDialogRouter()).getView(), "Ledger weekly pass") != null);
        View offers = top(main.getDialogRouter()).getView();
        assertNotNull(shown(offers, "The Morning Ledger"));

        tap(offers, "Ledger weekly pass");
        waitFor("the sign-in for the purchase", () -> top(main.getDialogRouter()) instanceof login.LoginFragment);
        testing.AppUnderTest.submit((login.LoginFragment) top(main.getDialogRouter()), "anna.reader");
        waitFor("the payment screen", () -> top(main.getDialogRouter()) instanceof PaymentConfirmationFragment);
        PaymentConfirmationFragment screen = (PaymentConfirmationFragment) top(main.getDialogRouter());
        TextView title = screen.getView().findViewById(R.id.payment_issue);
        assertEquals("Ledger weekly pass", title.getText().toString());
        assertTrue(((TextView) screen.getView().findViewById(R.id.payment_price)).getText().toString().contains("3.99"));

        enterBillingInfo(main, screen, "VISA", "4111111111111111", "Alex Sample");
        waitFor("the offer asked for again", () -> "Weekly Sample Issue".equals(screen.getIssuesResponse.title));
        assertEquals("Ledger weekly pass", title.getText().toString());

        ShadowAlertDialog.reset();
        screen.getView().findViewById(R.id.billing_info_process_button).performClick();
        waitFor("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("The payment for this bundle was not received",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(top(main.getDialogRouter()) == screen);
        assertNotNull(screen.getView().findViewById(R.id.billing_info_process_button));
    }
}
