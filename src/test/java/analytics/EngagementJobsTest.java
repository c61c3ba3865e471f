/*
 * Checks that a posted sign-in puts the server's user profile into the Braze SDK's current user as
 * attributes, and that a sign-in whose server has no profile leaves those attributes as they were.
 * Both tests start Main through AppUnderTest and read the Appboy instance from AppContext's
 * appboyProvider. Because the profile arrives after the sign-in, the tests poll under deadlines,
 * draining the main looper between polls. One ContentServer with the sample content serves the
 * whole class and is stopped after the last test.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appboy.Appboy;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.events.EventBus;
import app.events.LoginEvent;
import app.injection.AppContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 34: a sign-in makes the user's profile from the server the Braze user's attributes, and Braze
 * is given the advertising id (none here: no Play services client).
 */
@RunWith(RobolectricTestRunner.class)
public class EngagementJobsTest {

    /**
     * Set once before any test runs; signIn points its Service at this server's url.
     */
    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static void idle() {
        // Robolectric's main looper runs posted tasks only when drained, so every poll drains it
        // to let the app's main-thread work go on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account of the authorize answer made current (as Authorizer does), then the sign-in announced. */
    private static Service signIn() {
        Service service = new Service(1, "Daily Courier", server.url());
        service.userName = "ana";
        service.accountId = "42";
        // The service is made current before the LoginEvent is posted, the order the method's doc
        // gives for Authorizer.
        AppContext.instance().getServiceManager().setCurrent(service, true);
        EventBus.post(new LoginEvent(service, true, null));
        return service;
    }

    @Test
    public void aSignInGivesBrazeTheUsersProfileAsAttributes() throws Exception {
        testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class)).get();
        idle();
        Appboy braze = AppContext.instance().appboyProvider.appboy;

        signIn();
        // Polls every 20 ms for up to ten seconds until "push_enabled" appears, then reads all the
        // attributes; the assert inside the loop fails the test once the deadline passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!braze.getCurrentUser().getAttributes().containsKey("push_enabled")) {
            assertTrue("the profile did not reach Braze", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
        Map<String, Object> attributes = braze.getCurrentUser().getAttributes();
        assertEquals("Anna", attributes.get("first_name"));
        assertEquals("Reader", attributes.get("last_name"));
        assertEquals("anna@example.com", attributes.get("email"));
        assertEquals(false, attributes.get("casl"));
        assertEquals(true, attributes.get("push_enabled"));
        assertEquals("", braze.getGoogleAdvertisingId());
    }

    @Test
    public void aSignInWhoseProfileTheServerCannotGiveLeavesTheBrazeUserAsItWas() throws Exception {
        // The service's own server has no profile or subscription to give: both answer with an error.
        ContentServer other = new ContentServer(Files.createTempDirectory("no-profile").toFile()).start(0);
        try {
            testing.AppUnderTest.setUp(Robolectric.buildActivity(Main.class)).get();
            idle();
            Appboy braze = AppContext.instance().appboyProvider.appboy;
            Service service = new Service(2, "Closed Times", other.url());
            service.userName = "bea";
            service.accountId = "43";
            // Braze keeps its user across starts (one SDK instance): what it holds once earlier writes are done (a second
            // without a change) must stay.
            Map<String, Object> before = braze.getCurrentUser().getAttributes();
            // Waits until the attributes have stayed unchanged for one full second, each change
            // restarting that window, with 15 seconds as a hard limit; a change seen at 400 ms,
            // for example, moves the quiet point to 1400 ms.
            long quiet = System.currentTimeMillis() + 1000;
            long limit = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < quiet && System.currentTimeMillis() < limit) {
                Thread.sleep(20);
                idle();
                if (!before.equals(braze.getCurrentUser().getAttributes())) {
                    before = braze.getCurrentUser().getAttributes();
                    quiet = System.currentTimeMillis() + 1000;
                }
            }
            AppContext.instance().getServiceManager().setCurrent(service, true);
            EventBus.post(new LoginEvent(service, true, null));
            // There is no event to wait for when nothing should change, so the test runs the
            // looper for a fixed three seconds before comparing.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(before, braze.getCurrentUser().getAttributes());
        } finally {
            // The extra server is stopped even when an assertion fails.
            other.stop();
        }
    }
}
