/*
 * Tests the Custom Tabs client against a fake browser service. A dynamic proxy implements
 * ICustomTabsService and is attached to a Binder, and Robolectric returns that binder when the app
 * binds the browser's component. The first test binds through TabsServiceClient with an
 * UnbindingServiceConnection, then expects one warm-up with argument 0 followed by an unbind. The
 * second test wraps the proxy directly and expects newSession to return null when the service
 * refuses and a session naming the browser component when it grants.
 */
package app.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.support.customtabs.ICustomTabsService;

import androidx.browser.customtabs.CustomTabsCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 36, app/customtabs: binding a browser's Custom Tabs service, warming it up, starting sessions. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabsJobsTest {

    /**
     * Both the component Robolectric binds to and the name a granted session must carry.
     */
    private static final ComponentName BROWSER = new ComponentName("com.example.browser", "com.example.browser.TabsService");

    /** A browser's Custom Tabs service: records warm-ups, and grants sessions as {@code grantSessions} says. */
    private static Binder browser(List<Long> warmups, boolean grantSessions) {
        Binder binder = new Binder();
        // Every interface method goes through this one handler. A proxy cannot answer a boolean or
        // int method with null, so unlisted methods of those types get false or 0 instead.
        ICustomTabsService service = (ICustomTabsService) Proxy.newProxyInstance(ICustomTabsService.class.getClassLoader(),
                new Class<?>[]{ICustomTabsService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "warmup":
                            warmups.add((Long) args[0]);
                            return true;
                        case "newSession":
                            // The client turns this boolean into either null or a TabsSession, as
                            // the second test asserts.
                            return grantSessions;
                        case "asBinder":
                            return binder;
                        default:
                            return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        // With the interface attached under this descriptor, Stub.asInterface on the binder
        // returns the proxy itself instead of a remote wrapper.
        binder.attachInterface(service, "android.support.customtabs.ICustomTabsService");
        return binder;
    }

    @Test
    public void theUnbindingConnectionWarmsTheBrowserUpThenUnbinds() {
        Application app = RuntimeEnvironment.getApplication();
        List<Long> warmups = new ArrayList<>();
        shadowOf(app).setComponentNameAndServiceForBindService(BROWSER, browser(warmups, true));
        UnbindingServiceConnection connection = new UnbindingServiceConnection(app);

        assertTrue(TabsServiceClient.bindCustomTabsService(app, "com.example.browser", connection));
        // The connection callback arrives through the main looper, so the warm-up and the unbind
        // can only be seen after idling it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(0L), warmups);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
    }

    @Test
    public void aRefusedSessionIsNullAndAGrantedOneNamesTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        Binder refusing = browser(new ArrayList<>(), false);
        TabsServiceClient refused = new TabsServiceClient(ICustomTabsService.Stub.asInterface(refusing), BROWSER, app);
        assertNull(refused.newSession(new CustomTabsCallback()));

        Binder granting = browser(new ArrayList<>(), true);
        TabsServiceClient granted = new TabsServiceClient(ICustomTabsService.Stub.asInterface(granting), BROWSER, app);
        TabsSession session = granted.newSession(new CustomTabsCallback());
        assertEquals(BROWSER, session.componentName);
    }
}
