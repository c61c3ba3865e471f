package catalog;

import static app.publications.PublicationsJobsTest.cellOf;
import static app.publications.PublicationsJobsTest.hubTop;
import static app.publications.PublicationsJobsTest.openHub;
import static app.publications.PublicationsJobsTest.settle;
import static app.publications.PublicationsJobsTest.tap;
import static app.publications.PublicationsJobsTest.texts;
import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.oem.Main;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.events.EventBus;
import app.publications.ArticleDialog;
import app.publications.PublicationsFragment;
import app.publications.PublicationsListController;
import app.ui.callbacks2.PaymentOptionsController;
import com.icck.Elespectador.R;
import testing.AppUnderTest;
import app.events.LoginEvent;
import app.injection.AppContext;
import app.ui.callbacks.ServiceLocator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the catalog of the signed-in service (CatalogController, started by AppStartup) loads its bundles. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
public class CatalogJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /** The plans screen of the catalog title {@code title}, as its details' subscribe button opens it (from the hub's list of all titles). */
    private static PaymentOptionsController openPlans(Main main, String title) throws Exception {
        if (!(hubTop(main) instanceof PublicationsListController)) {
            tap(((PublicationsFragment) hubTop(main)).publicationSections, "See all");
        }
        settle(() -> hubTop(main) instanceof PublicationsListController && texts(hubTop(main).getView()).toString().contains(title));
        tap(cellOf(hubTop(main).getView(), title), main.getString(R.string.item_tools_details));
        settle(() -> top(main.getDialogRouter()) instanceof ArticleDialog
                && title.equals(((ArticleDialog) top(main.getDialogRouter())).titleView.getText().toString()));
        top(main.getDialogRouter()).getView().findViewById(R.id.publication_details_purchase).performClick();
        settle(() -> top(main.getDialogRouter()) instanceof PaymentOptionsController
                && texts(top(main.getDialogRouter()).getView()).contains(title));
        return (PaymentOptionsController) top(main.getDialogRouter());
    }

    /** The plans of the catalog title {@code title}, its plans screen then closed. */
    private static List<String> plansOf(Main main, String title) throws Exception {
        List<String> plans = texts(openPlans(main, title).getView());
        main.getDialogRouter().popToRoot();
        settle(() -> !(top(main.getDialogRouter()) instanceof PaymentOptionsController));
        return plans;
    }

    @Test
    public void aSignInLoadsTheServiceBundlesOnOfferForTheTitlesTheyCover() throws Exception {
        Main main = launch();
        // Signed in through the prompt: the catalog of the reader's service loads its bundles on offer
        // (get-bundles), each bundle's titles resolved from the service's catalog.
        AppUnderTest.signIn(main);
        settle(() -> AppContext.getInstance().catalogController.bundlesState.getValue() instanceof Resource.Success);
        openHub(main);
        // A title that bundles cover offers them with its plans; one that none covers does not.
        assertTrue(plansOf(main, "Daily Courier").contains("Bundles"));
        assertTrue(!plansOf(main, "Harbor Weekly").contains("Bundles"));
        // The covered title's bundles open the bundle screen of its issue, drawn on the theme's background.
        tap(openPlans(main, "Daily Courier").getView(), "Bundles");
        settle(() -> top(main.getDialogRouter()) instanceof bundles.BundleController);
        AppUnderTest.assertOnTheThemesBackground(top(main.getDialogRouter()).getView());
        assertEquals("Daily Courier", texts(top(main.getDialogRouter()).getView()).get(0));
    }

    /** Makes service 2, named {@code name} and served by {@code other}, the current one, and signs in to it. */
    private static Service signInTo(ContentServer other, String name) {
        Service service = new Service();
        service.id = 2;
        service.name = name;
        service.url = other.url();
        ServiceLocator.setCurrentService(service);
        EventBus.post(new LoginEvent(service, true, null, null));
        return service;
    }

    @Test
    public void aBundleWithoutAStartDateIsStillOfferedFromNow() throws Exception {
        // The service's get-bundles answer lists its single-issue bundle with no bundle-start-date.
        for (Bundle bundle : bundlesOfAServiceWhoseGetBundlesChanged("bundle-start-date=\"2024-03-01\" currency=\"COP\" bundle-price=\"2500\"",
                "currency=\"COP\" bundle-price=\"2500\"", "undated")) {
            if ("bundle.single".equals(bundle.productId)) {
                assertTrue(bundle.startDate != null);
            }
        }
    }

    /**
     * The bundles loaded for a service signed in to, whose server is a copy of the sample with {@code from} replaced
     * by {@code to} in its get-bundles answer: the load succeeds and still offers the single and weekly bundles.
     */
    private static List<Bundle> bundlesOfAServiceWhoseGetBundlesChanged(String from, String to, String name) throws Exception {
        java.nio.file.Path data = SampleContent.copy();
        java.nio.file.Path xml = data.resolve("xml/get-bundles.xml");
        Files.write(xml, new String(Files.readAllBytes(xml), java.nio.charset.StandardCharsets.UTF_8)
                .replace(from, to)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ContentServer other = new ContentServer(data.toFile()).start(0);
        try {
            launch();
            CatalogController catalog = AppContext.getInstance().catalogController;
            Service service = signInTo(other, name);

            long end = System.currentTimeMillis() + 15000;
            while (!(service.equals(catalog.currentService) && (catalog.bundlesState.getValue() instanceof Resource.Success
                    || catalog.bundlesState.getValue() instanceof Resource.Error)) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Resource<List<Bundle>> bundles = catalog.bundlesState.getValue();
            assertTrue(String.valueOf(bundles), bundles instanceof Resource.Success);
            List<String> ids = new ArrayList<>();
            for (Bundle bundle : bundles.getData()) {
                ids.add(bundle.productId);
            }
            assertTrue(ids.toString(), ids.contains("bundle.single") && ids.contains("bundle.weekly"));
            return bundles.getData();
        } finally {
            other.stop();
        }
    }

    @Test
    public void aRefreshThatTheServerAnswersWithAnErrorLeavesTheBundlesInErrorToRetry() throws Exception {
        // The service's own server has no get-bundles command: it answers 404.
        File empty = Files.createTempDirectory("no-commands").toFile();
        ContentServer other = new ContentServer(empty).start(0);
        try {
            launch();
            CatalogController catalog = AppContext.getInstance().catalogController;
            Service service = signInTo(other, "closedtimes");

            long end = System.currentTimeMillis() + 15000;
            while (!(catalog.bundlesState.getValue() instanceof Resource.Error) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Resource<List<Bundle>> bundles = catalog.bundlesState.getValue();
            assertTrue(String.valueOf(bundles), bundles instanceof Resource.Error);
            assertTrue(((Resource.Error<List<Bundle>>) bundles).canRetry);
            assertFalse(((Resource.Error<List<Bundle>>) bundles).message.isEmpty());
            assertEquals(service, catalog.currentService);
        } finally {
            other.stop();
        }
    }

    @Test
    public void aBundleWithoutAnIssueDateToIsStillOffered() throws Exception {
        // The service's get-bundles answer lists its weekly bundle with no issue-date-to.
        bundlesOfAServiceWhoseGetBundlesChanged("issue-date-to=\"7\" ", "", "unlimited");
    }
}
