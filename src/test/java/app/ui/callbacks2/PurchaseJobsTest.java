package app.ui.callbacks2;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.core.Issue;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Date;

import app.article.view.PaymentConfirmationFragment;
import app.injection.AppContext;
import contentserver.ContentServer;
import contentserver.SampleContent;
import login.LoginFragment;

/**
 * Job 26, purchase options: the plans of an issue that is not in the library (ArticlePopup's "listen" entry calls
 * ActivityUtils.showPurchaseOptions). The billing stand-in answers unpaid: buying the single issue without an active
 * subscription sends the reader to sign in, never to the payment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static boolean shows(Router router, Class<?> type) {
        for (RouterTransaction transaction : router.getBackstack()) {
            if (type.isInstance(transaction.controller())) return true;
        }
        return false;
    }

    @Test
    public void theIssuesPlansOpenAndBuyingItWithoutASubscriptionAsksToSignInFirst() {
        Main main = launch();
        // Past the splash: the launcher's root screen, as the launch continues.
        main.setRootIfEmpty();
        shadowOf(Looper.getMainLooper()).idle();
        Issue issue = new Issue("7", "morningcourier", "Morning Courier", new Date(1700000000000L));
        AppContext.getInstance().getNavigator().showPurchaseOptions(issue);
        shadowOf(Looper.getMainLooper()).idle();

        PaymentOptionsController plans = (PaymentOptionsController) top(main.getRouter());
        View view = plans.getView();
        assertEquals("Morning Courier", String.valueOf(((TextView) view.findViewById(R.id.product_title)).getText()));
        // No account signed in: the sign-in prompt shows.
        assertEquals(View.VISIBLE, view.findViewById(R.id.product_sign_in_container).getVisibility());
        assertFalse(plans.hasActiveSubscription());

        View single = view.findViewById(R.id.product_pay_as_you_go);
        assertEquals(main.getString(R.string.product_single_issue),
                String.valueOf(((TextView) single.findViewById(R.id.product_title)).getText()));
        single.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(plans.getDialogRouter()) instanceof LoginFragment);
        assertFalse(shows(plans.getDialogRouter(), PaymentConfirmationFragment.class));
        assertFalse(shows(main.getRouter(), PaymentConfirmationFragment.class));

        // Signed in, still unpaid (the server's status gives no access): the plans stay, the sign-in prompt goes,
        // and still no payment screen.
        LoginFragment login = (LoginFragment) top(plans.getDialogRouter());
        testing.AppUnderTest.submit(login, "anna.reader");
        long end = System.currentTimeMillis() + 15000;
        while (shows(plans.getDialogRouter(), LoginFragment.class) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(plans.getDialogRouter(), LoginFragment.class));
        assertFalse(plans.hasActiveSubscription());
        assertTrue(shows(main.getRouter(), PaymentOptionsController.class));
        assertEquals(View.GONE, view.findViewById(R.id.product_sign_in_container).getVisibility());
        assertFalse(shows(plans.getDialogRouter(), PaymentConfirmationFragment.class));
    }
}
