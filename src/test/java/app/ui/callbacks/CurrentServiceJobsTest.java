package app.ui.callbacks;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.injection.AppContext;
import billing.Features;
import contentserver.ContentServer;
import contentserver.SampleContent;
import model.UserSession;

/**
 * The current service under its two names: ServiceLocator (read by the premium check, the analytics user id, ...) and
 * the app's service list (set by the start and the sign-in) are one holder.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentServiceJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static Map<String, String> lastComScoreView() {
        List<Map<String, String>> views = com.comscore.Analytics.getViewEvents();
        return views.get(views.size() - 1);
    }

    @Test
    public void theSignedInServiceIsTheOneThePremiumCheckAndTheAnalyticsUserIdSee() throws Exception {
        Main main = launch();
        Service atStart = AppContext.getInstance().getServiceRepository().getCurrentService();
        assertSame(atStart, ServiceLocator.getCurrentService());
        assertFalse(UserSession.isSignedIn());

        // Sign in as the start's prompt does: splash "sign in" -> prompt -> sign-in screen -> name -> confirm.
        signIn(main);

        Service signedIn = AppContext.getInstance().getServiceRepository().getCurrentService();
        assertEquals("1001", signedIn.accountId);
        assertSame(signedIn, ServiceLocator.getCurrentService());
        assertTrue(UserSession.isSignedIn());
        // The premium check reads the signed-in account's status: the server's status gives no access.
        assertFalse(Features.isPremium());

        // The sign-in's LoginEvent gave both trackers the signed-in user: the next view (reported as the
        // sign-in prompt reports its own) carries it.
        AppContext.getInstance().getAnalyticsTracker().trackSignInScreen(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("screen_auth_sign_in", lastComScoreView().get("screen_name"));
        assertEquals("1001", lastComScoreView().get("userid"));
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        FirebaseAnalytics.LoggedEvent last = events.get(events.size() - 1);
        assertEquals("screen_auth_sign_in", last.params.getString("screen_name"));
        assertEquals("1001", last.userId);
    }

    /** A service made current through ServiceLocator is the app's current service too (one holder, not two). */
    @Test
    public void aServiceMadeCurrentThroughTheLocatorIsTheAppsCurrentService() {
        launch();
        Service other = new Service();
        other.id = 77;
        other.name = "otherpaper";
        ServiceLocator.setCurrentService(other);
        assertSame(other, AppContext.getInstance().getServiceRepository().getCurrentService());
        assertSame(other, ServiceLocator.getService());
        assertTrue(AppContext.getInstance().getServiceRepository().getServices().contains(other));
    }
}
