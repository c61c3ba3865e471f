package app.callbacks4;

import static testing.AppUnderTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import com.evsanor.dravino.android.oem.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.account.SubscriptionStateRepository;
import app.injection.AppContext;
import contentserver.ContentServer;
import contentserver.SampleContent;

/** Job 30, subscription status and access: the start asks get-subscription-status; the unpaid account gets no access. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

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
     * The status can't be had (the service's server no longer answers): the state becomes a retryable error,
     * the status known before stays on the service, and access falls back to none.
     */
    @Test
    public void withoutAnAnswerTheStateIsARetryableErrorAndThereIsNoAccess() throws Exception {
        launch();
        Service service = AppContext.getInstance().getServiceRepository().getCurrentService();
        SubscriptionStateRepository repository = AppContext.getInstance().subscriptionRepository;
        AtomicReference<Resource<SubscriptionStatus>> last = new AtomicReference<>(), failure = new AtomicReference<>();
        repository.observeSubscriptions(service).subscribe(state -> {
            last.set(state);
            if (state instanceof Resource.Failure) failure.set(state);
        });
        long end = System.currentTimeMillis() + 15000;
        while (!(last.get() instanceof Resource.Success) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        SubscriptionStatus known = service.subscriptionStatus;

        service.url = "http://127.0.0.1:9/";
        // The failure that the load answers (a request of the start's that was under way may answer after it).
        failure.set(null);
        repository.load(service);
        end = System.currentTimeMillis() + 15000;
        while (failure.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(last.get()), failure.get() instanceof Resource.Failure);
        // The same status as before (the start's own request may have renewed it meanwhile).
        assertEquals(known.name, failure.get().getData().name);
        assertEquals(known.name, service.subscriptionStatus.name);
        assertNull(SubscriptionRepository.fetchAccountStatus(service));
        assertFalse(SubscriptionRepository.observeBundleAccess(service).blockingGet());
    }

    @Test
    public void theStartLoadsTheAccountStatusAndAnUnpaidAccountHasNoAccess() throws Exception {
        launch();
        Service service = AppContext.getInstance().getServiceRepository().getCurrentService();
        SubscriptionStateRepository repository = AppContext.getInstance().subscriptionRepository;
        AtomicReference<Resource<SubscriptionStatus>> last = new AtomicReference<>();
        repository.observeSubscriptions(service).subscribe(last::set);
        long end = System.currentTimeMillis() + 15000;
        while (!(last.get() instanceof Resource.Success) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        SubscriptionStatus status = last.get().getData();
        assertFalse(status.hasAccess);
        assertEquals("Digital Premium", status.name);
        assertEquals(1, status.bundles.size());
        assertEquals("premium-monthly", status.bundles.get(0).key);
        assertTrue(status.bundles.get(0).valid);
        // The status is kept on the service (the start may have asked again since); access checks read it there.
        assertEquals(status.name, service.subscriptionStatus.name);
        assertFalse(service.subscriptionStatus.hasAccess);
        assertNull(SubscriptionRepository.getSubscription(service));
        assertFalse(SubscriptionRepository.observeBundleAccess(service).blockingGet());
    }
}
