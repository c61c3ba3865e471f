/*
 * Drives the app's sign-in screen with a user name and watches the EventBus to check what follows.
 * An accepted name should lead to one AccountMigrationEvent, the signed-in user id on the current
 * service and a stored "synced" flag. A refused name should show the sign-in error and post
 * neither a LoginEvent nor a migration event. Subscriptions are disposed in finally blocks so they
 * never outlive their test, and one sample-content server is shared by the class.
 */
package app.account;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.openSignInScreen;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.events.EventBus;
import app.injection.AppContext;
import contentserver.ContentServer;
import contentserver.SampleContent;
import events.AccountMigrationEvent;
import io.reactivex.disposables.Disposable;
import login.LoginFragment;
import testing.AppUnderTest;

/** Jobs 28/29: a sign-in is posted on the EventBus (a LoginEvent) and AccountService syncs the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncJobsTest {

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
     * Opens the sign-in screen from Main and submits the name there, returning the fragment so a
     * test can read its error field.
     */
    private static LoginFragment submit(Main main, String name) {
        LoginFragment login = openSignInScreen(main);
        AppUnderTest.submit(login, name);
        return login;
    }

    @Test
    public void signingInSyncsTheSignedInAccount() throws Exception {
        Main main = launch();
        // A thread-safe list, since the test polls it while the subscription adds to it.
        List<AccountMigrationEvent> migrations = new CopyOnWriteArrayList<>();
        Disposable listening = EventBus.instance.observe(AccountMigrationEvent.class).subscribe(migrations::add);
        try {
            submit(main, "anna.reader");
            waitFor(() -> !migrations.isEmpty());

            // AccountService heard the sign-in: it ran the account's migrations and marked the account synced.
            Service signedIn = AppContext.getInstance().getServiceRepository().getCurrentService();
            // The sample server answers anna.reader with user id 1001.
            assertEquals("1001", signedIn.getUserId());
            assertEquals(1, migrations.size());
            assertFalse(migrations.get(0).signInRequired);
            // The key joins the service id and the user id, so a service with id 5 would be read
            // as "account_synced_5_1001"; the default false makes a missing key fail.
            assertTrue(AppContext.getInstance().userSettings.preferences
                    .getBoolean("account_synced_" + signedIn.getId() + "_1001", false));
        } finally {
            listening.dispose();
        }
    }

    /** A sign-in the server refuses posts no LoginEvent: nothing is synced. */
    @Test
    public void aRefusedSignInPostsNoLoginEventAndSyncsNothing() throws Exception {
        Main main = launch();
        List<Object> events = new CopyOnWriteArrayList<>();
        // Both subscriptions feed one list, so a single emptiness check covers both event types.
        Disposable logins = EventBus.instance.observe(app.events.LoginEvent.class).subscribe(events::add);
        Disposable migrations = EventBus.instance.observe(AccountMigrationEvent.class).subscribe(events::add);
        try {
            LoginFragment login = submit(main, "nobody");
            // Once the error shows, a further 300 ms and a looper drain give any late event time
            // to arrive before the list is checked.
            waitFor(() -> login.usernameLayout.getError() != null);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(main.getString(R.string.sign_in_failed), String.valueOf(login.usernameLayout.getError()));
            assertTrue(events.isEmpty());
        } finally {
            logins.dispose();
            migrations.dispose();
        }
    }
}
