package app.ui.callbacks2;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.signIn;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.article.view.PaymentConfirmationFragment;
import app.publications.ArticleDialog;
import app.publications.PublicationsFragment;
import app.publications.PublicationsJobsTest;
import app.publications.PublicationsListController;
import contentserver.ContentServer;
import contentserver.SampleContent;
import formatting.DateFormatter;
import subscriptions.SubscriptionsController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 26, purchase options: a title's subscribe button (its details) opens the plans of its latest issue
 * (PaymentOptionsController); a signed-in reader's single issue opens the payment screen. The billing stand-in
 * answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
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

    /**
     * The plans of the catalog title {@code title}: the catalog tab, the section of all titles, the title's details
     * from its cell's tools panel, their subscribe button (on a tall screen, where the hub shows that section).
     */
    public static PaymentOptionsController openPlans(Main main, String title) throws InterruptedException {
        PublicationsFragment hub = PublicationsJobsTest.openHub(main);
        PublicationsJobsTest.tap(hub.publicationSections, "See all");
        PublicationsJobsTest.settle(() -> PublicationsJobsTest.hubTop(main) instanceof PublicationsListController
                && PublicationsJobsTest.texts(PublicationsJobsTest.hubTop(main).getView()).stream().anyMatch(text -> text.startsWith(title + "\n")));
        PublicationsJobsTest.tap(PublicationsJobsTest.cellOf(PublicationsJobsTest.hubTop(main).getView(), title), main.getString(R.string.item_tools_details));
        waitFor(() -> top(main.getDialogRouter()) instanceof ArticleDialog
                && ((ArticleDialog) top(main.getDialogRouter())).viewModel.catalogItem.getValue() != null);
        top(main.getDialogRouter()).getView().findViewById(R.id.publication_details_purchase).performClick();
        waitFor(() -> top(main.getDialogRouter()) instanceof PaymentOptionsController && top(main.getDialogRouter()).getView() != null);
        return (PaymentOptionsController) top(main.getDialogRouter());
    }

    @Test
    public void aSignedInReaderPicksATitlesSingleIssueAndReachesThePaymentScreen() throws Exception {
        Main main = launch();
        signIn(main);
        PaymentOptionsController plans = openPlans(main, "Harbor Weekly");
        View view = plans.getView();
        // The plans are drawn on the theme's background, not over the screen below.
        testing.AppUnderTest.assertOnTheThemesBackground(view);
        assertEquals("Harbor Weekly", String.valueOf(((TextView) view.findViewById(R.id.product_title)).getText()));
        assertEquals(View.GONE, view.findViewById(R.id.product_sign_in_container).getVisibility());

        View single = view.findViewById(R.id.product_pay_as_you_go);
        assertEquals(main.getString(R.string.product_single_issue),
                String.valueOf(((TextView) single.findViewById(R.id.product_title)).getText()));
        single.performClick();
        waitFor(() -> top(main.getDialogRouter()) instanceof PaymentConfirmationFragment);
        PaymentConfirmationFragment payment = (PaymentConfirmationFragment) top(main.getDialogRouter());
        testing.AppUnderTest.assertOnTheThemesBackground(((android.view.ViewGroup) payment.getView()).getChildAt(0));
        assertEquals("Harbor Weekly (" + DateFormatter.format(plans.issuesResponse.issueDate) + ")",
                String.valueOf(((TextView) payment.getView().findViewById(R.id.payment_issue)).getText()));
    }

    /**
     * A guest's single issue asks to sign in first; signed in without access to the title (anna.reader), the reader is
     * back on the plans, now for the signed-in account (no sign-in prompt), whose single issue opens the payment screen.
     */
    @Test
    public void aGuestWhoSignsInFromThePlansWithoutAccessStaysOnThem() throws Exception {
        Main main = launch();
        PaymentOptionsController plans = openPlans(main, "Harbor Weekly");
        View view = plans.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.product_sign_in_container).getVisibility());
        view.findViewById(R.id.product_pay_as_you_go).performClick();
        waitFor(() -> top(main.getDialogRouter()) instanceof login.LoginFragment);
        testing.AppUnderTest.submit((login.LoginFragment) top(main.getDialogRouter()), "anna.reader");
        waitFor(() -> view.findViewById(R.id.product_sign_in_container).getVisibility() == View.GONE);
        assertTrue(top(main.getDialogRouter()) == plans);
        assertEquals(View.GONE, view.findViewById(R.id.product_sign_in_container).getVisibility());

        view.findViewById(R.id.product_pay_as_you_go).performClick();
        waitFor(() -> top(main.getDialogRouter()) instanceof PaymentConfirmationFragment);
        assertTrue(top(main.getDialogRouter()) instanceof PaymentConfirmationFragment);
    }

    /** Compare plans: the subscriptions screen lists the plans the server offers (the sample reader holds no bundle). */
    @Test
    public void comparePlansListsThePlansTheServerOffers() throws Exception {
        Main main = launch();
        PaymentOptionsController plans = openPlans(main, "The Morning Ledger");
        plans.getView().findViewById(R.id.product_compare_pans).performClick();
        waitFor(() -> top(main.getDialogRouter()) instanceof SubscriptionsController
                && texts(top(main.getDialogRouter()).getView()).size() == 2);
        assertEquals(Arrays.asList("Monthly reading plan", "Yearly reading plan"), texts(top(main.getDialogRouter()).getView()));
        assertNotNull(top(main.getDialogRouter()).getView().getBackground());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(String.valueOf(((TextView) view).getText()));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
