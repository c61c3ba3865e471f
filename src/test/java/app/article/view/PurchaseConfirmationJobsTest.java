package app.article.view;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.registration.BillingInfoUiData;
import com.evsanor.dravino.android.registration.Subscription;
import com.icck.Elespectador.R;

import contentserver.ContentServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.injection.AppContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Purchase confirmation: the payment screen a plan's choice opens (TaggedClickListener: ActivityUtils.showPaymentFlow on the
 * dialog router) shows the plan, asks for billing information, and a confirmation the server turns down (the account has not
 * paid) ends in the server's message, not in a receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseConfirmationJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        String given = System.getProperty("content.data");
        File data = given != null ? new File(given) : new File(PurchaseConfirmationJobsTest.class.getResource("/content").toURI());
        server = new ContentServer(data).start(0);
        System.setProperty("content.server.url", server.url());
    }

    @AfterClass
    public static void stopContentServer() {
        server.stop();
        System.clearProperty("content.server.url");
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

    @Test
    public void aPlansConfirmationTheServerTurnsDownShowsItsMessageAndNoReceipt() throws Exception {
        Main main = launch();
        Service service = new Service(7, "Neutral Service", server.url());
        // Two plans, one after the other: each is turned down with its own message.
        PaymentConfirmationFragment first = confirm(main, service, "plan-monthly", "Monthly reading plan", "4.99 EUR",
                "The payment for this plan was not received");
        // Back from the first plan's confirmation, on to the second plan.
        main.getDialogRouter().popController(first);
        shadowOf(Looper.getMainLooper()).idle();
        confirm(main, service, "plan-yearly", "Yearly reading plan", "49.00 EUR",
                "The payment for the yearly plan was not received");
    }

    private static PaymentConfirmationFragment confirm(Main main, Service service, String id, String title, String price,
                                                       String refusal) throws Exception {
        Subscription plan = new Subscription();
        plan.id = id;
        plan.title = title;
        plan.price = price;
        AppContext.getInstance().getActivityUtils().showPaymentFlow(main.getDialogRouter(), plan, null, service, false, 2000);
        waitFor("the payment screen", () -> top(main.getDialogRouter()) instanceof PaymentConfirmationFragment
                && ((PaymentConfirmationFragment) top(main.getDialogRouter())).getView() != null);
        PaymentConfirmationFragment screen = (PaymentConfirmationFragment) top(main.getDialogRouter());
        View view = screen.getView();
        assertNotNull(view);
        assertEquals(title, ((TextView) view.findViewById(R.id.payment_issue)).getText().toString());
        assertEquals(price, ((TextView) view.findViewById(R.id.payment_price)).getText().toString());
        assertEquals(price, ((TextView) view.findViewById(R.id.payment_total_price)).getText().toString());
        // No billing information yet (the harmless mistake): it is asked for and the purchase can't start.
        TextView billing = view.findViewById(R.id.payment_billing_info);
        assertEquals(main.getString(R.string.enter_billing_info), billing.getText().toString());
        assertFalse(view.findViewById(R.id.billing_info_process_button).isEnabled());

        // The billing form's answer (request 1000).
        SparseArray<String> values = new SparseArray<>();
        values.put(R.id.payment_credit_card_type, "VISA");
        values.put(R.id.payment_credit_card_number, "4111111111111111");
        values.put(R.id.payment_credit_card_holder, "Alex Sample");
        values.put(R.id.payment_credit_card_street, "1 Sample Street");
        values.put(R.id.payment_credit_card_state, "Sample State");
        values.put(R.id.user_credit_card_country, "Sampleland;SL");
        values.put(R.id.payment_credit_card_zip, "12345");
        screen.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("billing_info", new BillingInfoUiData(values)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VISA ***1111\nAlex Sample\n1 Sample Street\nSample State Sampleland\n12345", billing.getText().toString());
        View process = view.findViewById(R.id.billing_info_process_button);
        assertTrue(process.isEnabled());

        ShadowAlertDialog.reset();
        process.performClick();
        // The progress dialog (an AlertDialog too) while the server is asked, then the answer's alert.
        waitFor("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(refusal, shadowOf(alert).getMessage().toString());
        alert.dismiss();
        // Still the confirmation, not the receipt.
        assertTrue(top(main.getDialogRouter()) == screen);
        assertNotNull(screen.getView().findViewById(R.id.billing_info_process_button));
        return screen;
    }

    /**
     * An issue's confirmation: after new billing information the issue's offer is asked for again
     * (get-issues) and the screen shows the server's current title and price.
     */
    @Test
    public void anIssuesConfirmationShowsTheOfferAskedForAgainAfterNewBillingInformation() throws Exception {
        Main main = launch();
        Service service = new Service(7, "Neutral Service", server.url());
        com.evsanor.dravino.android.core.GetIssuesResponse offer = new com.evsanor.dravino.android.core.GetIssuesResponse();
        offer.service = service;
        offer.productId = "weekly-sample";
        offer.title = "Earlier title";
        offer.price = "1.00 EUR";
        offer.issueDate = new java.util.Date(1709251200000L);
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("extra_service", service);
        args.putParcelable("get_issues_response", offer);
        AppContext.getInstance().getActivityUtils().pushScreen(main.getDialogRouter(), app.navigation.ActivityUtils.PAYMENT_SCREEN, args, 2000, false);
        waitFor("the payment screen", () -> top(main.getDialogRouter()) instanceof PaymentConfirmationFragment
                && ((PaymentConfirmationFragment) top(main.getDialogRouter())).getView() != null);
        PaymentConfirmationFragment screen = (PaymentConfirmationFragment) top(main.getDialogRouter());
        View view = screen.getView();
        TextView title = view.findViewById(R.id.payment_issue);
        TextView price = view.findViewById(R.id.payment_price);
        assertTrue(title.getText().toString().startsWith("Earlier title ("));
        assertEquals("1.00 EUR", price.getText().toString());

        SparseArray<String> values = new SparseArray<>();
        values.put(R.id.payment_credit_card_type, "VISA");
        values.put(R.id.payment_credit_card_number, "4111111111111111");
        values.put(R.id.payment_credit_card_holder, "Alex Sample");
        screen.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("billing_info", new BillingInfoUiData(values)));
        waitFor("the offer asked for again", () -> "2.50 EUR".equals(price.getText().toString()));
        assertTrue(title.getText().toString().startsWith("Weekly Sample Issue ("));
        assertEquals("2.50 EUR", ((TextView) view.findViewById(R.id.payment_total_price)).getText().toString());
        assertTrue(top(main.getDialogRouter()) == screen);
    }

    /**
     * A bundle's confirmation: after new billing information the issue's offer is asked for again
     * and its answer (which names no bundle) is handled without a failure; the bundle stays shown.
     */
    @Test
    public void aBundlesConfirmationTakesTheOfferAskedForAgainWithoutAFailure() throws Exception {
        java.util.List<Throwable> failures = new java.util.concurrent.CopyOnWriteArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(failures::add);
        try {
            Main main = launch();
            Service service = new Service(7, "Neutral Service", server.url());
            com.evsanor.dravino.android.core.GetIssuesResponse offer = new com.evsanor.dravino.android.core.GetIssuesResponse();
            offer.service = service;
            offer.productId = "weekly-sample";
            offer.title = "Earlier title";
            offer.issueDate = new java.util.Date(1709251200000L);
            android.os.Bundle args = new android.os.Bundle();
            args.putParcelable("extra_service", service);
            args.putParcelable("get_issues_response", offer);
            args.putParcelable("selected_bundle_product", new com.evsanor.dravino.android.core.purchase.BundleProduct(
                    5, "Sample bundle", true, false, true, "9.99 EUR", null));
            AppContext.getInstance().getActivityUtils().pushScreen(main.getDialogRouter(), app.navigation.ActivityUtils.PAYMENT_SCREEN, args, 2000, false);
            waitFor("the payment screen", () -> top(main.getDialogRouter()) instanceof PaymentConfirmationFragment
                    && ((PaymentConfirmationFragment) top(main.getDialogRouter())).getView() != null);
            PaymentConfirmationFragment screen = (PaymentConfirmationFragment) top(main.getDialogRouter());
            TextView title = screen.getView().findViewById(R.id.payment_issue);
            assertEquals("Sample bundle", title.getText().toString());

            SparseArray<String> values = new SparseArray<>();
            values.put(R.id.payment_credit_card_type, "VISA");
            values.put(R.id.payment_credit_card_number, "4111111111111111");
            screen.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("billing_info", new BillingInfoUiData(values)));
            // The reload's answer arrives on the main thread within this time.
            long end = System.currentTimeMillis() + 2_000;
            while (System.currentTimeMillis() < end && failures.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no failure: " + failures, failures.isEmpty());
            assertEquals("Sample bundle", title.getText().toString());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }
}
