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
    @Test
    public void aPlansConfirmationTheServerTurnsDownShowsItsMessageAndNoReceipt() throws Exception {
        Main main = launch();
        app.ui.callbacks2.PaymentOptionsController plans = app.ui.callbacks2.PurchaseJobsTest.openPlans(main, "1001");
        plans.getView().findViewById(R.id.product_compare_pans).performClick();
        waitFor("the plans on offer", () -> top(main.getDialogRouter()) instanceof subscriptions.SubscriptionsController
                && app.ui.callbacks2.PurchaseJobsTest.texts(top(main.getDialogRouter()).getView()).contains("Monthly reading plan"));
        View compare = top(main.getDialogRouter()).getView();
        java.util.List<View> buttons = new java.util.ArrayList<>();
        compare.findViewsWithText((java.util.ArrayList<View>) buttons, "Monthly reading plan", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        waitFor("the payment screen", () -> top(main.getDialogRouter()) instanceof PaymentConfirmationFragment);
        PaymentConfirmationFragment screen = (PaymentConfirmationFragment) top(main.getDialogRouter());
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
     * An issue's confirmation (a title's plans, its single issue): after new billing information the issue's offer is
     * asked for again (get-issues) and the screen shows the server's current title and price.
     */
    @Test
    public void anIssuesConfirmationShowsTheOfferAskedForAgainAfterNewBillingInformation() throws Exception {
        Main main = launch();
        testing.AppUnderTest.signIn(main);
        app.ui.callbacks2.PaymentOptionsController plans = app.ui.callbacks2.PurchaseJobsTest.openPlans(main, "1002");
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
