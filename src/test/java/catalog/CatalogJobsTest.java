package catalog;

import static testing.AppUnderTest.launch;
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

    @Test
    public void aSignInLoadsTheServiceBundlesOnOffer() throws Exception {
        launch();
        CatalogController catalog = AppContext.getInstance().catalogController;
        // Signed in to the service: it is the current one, and the sign-in is told on the bus.
        Service service = new Service();
        service.id = 1;
        service.name = "dailycourier";
        ServiceLocator.setCurrentService(service);
        EventBus.post(new LoginEvent(service, true, null, null));

        long end = System.currentTimeMillis() + 15000;
        while (!(catalog.bundlesState.getValue() instanceof Resource.Success) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Resource<List<Bundle>> bundles = catalog.bundlesState.getValue();
        assertTrue(String.valueOf(bundles), bundles instanceof Resource.Success);
        List<String> names = new ArrayList<>();
        for (Bundle bundle : bundles.getData()) {
            names.add(bundle.productName + (bundle.ungrouped ? " (ungrouped)" : ""));
        }
        // Only the bundles on offer (status 1), in the server's order; the grouped one is not "ungrouped".
        assertEquals(List.of("Semana completa", "Edicion del dia (ungrouped)"), names);
        // Each bundle's titles are resolved from the service's catalog.
        List<String> titles = new ArrayList<>();
        for (com.evsanor.dravino.android.core.catalog.CatalogItem item : bundles.getData().get(1).catalogItems) {
            titles.add(item.title);
        }
        assertEquals(List.of("Daily Courier", "Sunday Magazine"), titles);
        assertEquals(service, catalog.currentService);
    }

    @Test
    public void aRefreshThatTheServerAnswersWithAnErrorLeavesTheBundlesInErrorToRetry() throws Exception {
        // The service's own server has no get-bundles command: it answers 404.
        File empty = Files.createTempDirectory("no-commands").toFile();
        ContentServer other = new ContentServer(empty).start(0);
        try {
            launch();
            CatalogController catalog = AppContext.getInstance().catalogController;
            Service service = new Service();
            service.id = 2;
            service.name = "closedtimes";
            service.url = other.url();
            ServiceLocator.setCurrentService(service);
            EventBus.post(new LoginEvent(service, true, null, null));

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
}
