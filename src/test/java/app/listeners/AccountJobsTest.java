package app.listeners;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.Authorizer;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.oem.Main;
import com.google.gson.JsonElement;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import account.NewsdigestActivity;
import app.injection.AppContext;
import contentserver.ContentServer;
import contentserver.SampleContent;

/** Job 29, account: the "more" tab's account section shows the signed-in account (AccountApi) and changes its notification setting. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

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
    public void theMoreTabsAccountSectionShowsTheAccountAndSendsTheNotificationSetting() throws Exception {
        Main main = launch();
        // Signed in (job 28's "authorize"), then on to the home screen.
        Service service = new Authorizer(AppContext.getInstance().getServiceRepository()).signIn((Service) null, "anna.reader", null);
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackActivity more = (FeedbackActivity) top(main.getRouter());
        more.getView().findViewById(R.id.account_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewsdigestActivity account = (NewsdigestActivity) top(more.childRouter);
        waitFor(() -> account.current != null);

        assertEquals("anna@example.com", account.current.email);
        ViewGroup content = (ViewGroup) ((ViewGroup) account.getView()).getChildAt(0);
        TextView user = null;
        for (int i = 0; i < content.getChildCount() && user == null; i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && "anna@example.com".contentEquals(((TextView) child).getText())) user = (TextView) child;
        }
        assertTrue(user != null);
        assertEquals(false, account.notificationsEnabled);

        // The promotional e-mails setting: switched on and sent (PUT v1/accounts/current/notificationsettings).
        View notifications = content.getChildAt(content.getChildCount() - 1);
        notifications.performClick();
        JsonElement[] stored = new JsonElement[1];
        waitFor(() -> {
            stored[0] = new ApiRequest(service, "v1/accounts/current/notificationsettings").get().blockingGet();
            // The server holds the setting before the app has read its answer.
            return stored[0].getAsJsonObject().get("casl").getAsBoolean() && account.notificationsEnabled;
        });
        assertTrue(account.notificationsEnabled);
        assertTrue(stored[0].getAsJsonObject().get("casl").getAsBoolean());
        assertTrue(stored[0].getAsJsonObject().get("newsletter").getAsBoolean());
    }

    /** Not signed in, the account screen offers "Sign in", which opens the sign-in; signed in there, it is no longer offered. */
    @Test
    public void theAccountScreenOffersTheSignInUntilTheReaderSignsInThere() throws Exception {
        Main main = launch();
        com.evsanor.dravino.android.oem.MainStartTest.goHome(main);
        main.findViewById(R.id.tab_more).performClick();
        waitFor(() -> top(main.getRouter()) instanceof FeedbackActivity);
        FeedbackActivity more = (FeedbackActivity) top(main.getRouter());
        more.getView().findViewById(R.id.account_details).performClick();
        String signIn = main.getString(R.string.sign_in);
        waitFor(() -> shown(more.getView(), signIn) != null && shown(more.getView(), signIn).isShown());

        shown(more.getView(), signIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.LoginFragment login = (login.LoginFragment) testing.AppUnderTest.topDialog(main);
        testing.AppUnderTest.submit(login, "anna.reader");
        waitFor(() -> !login.isAttached() && shown(more.getView(), signIn) == null);
        assertEquals("1001", AppContext.getInstance().getServiceRepository().getCurrentService().accountId);
        assertTrue(more.isAttached());
        assertTrue("the account screen shows " + texts(more.getView()), shown(more.getView(), signIn) == null);
    }

    /**
     * The mistake: the server can't be reached when the account section opens (the reader is signed in). Nothing is
     * loaded: no e-mail is shown, the notification setting can't be changed and the account can't be managed.
     */
    @Test
    public void withoutTheServerTheAccountSectionShowsNoAccountAndOffersNoChange() throws Exception {
        Main main = launch();
        new Authorizer(AppContext.getInstance().getServiceRepository()).signIn((Service) null, "anna.reader", null);
        main.onHomeRequested();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        try {
            main.findViewById(R.id.tab_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            FeedbackActivity more = (FeedbackActivity) top(main.getRouter());
            more.getView().findViewById(R.id.account_details).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            NewsdigestActivity account = (NewsdigestActivity) top(more.childRouter);
            // The load fails (its error is only logged): give it the time a load takes.
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(account.current == null);
            ViewGroup content = (ViewGroup) ((ViewGroup) account.getView()).getChildAt(0);
            for (int i = 0; i < content.getChildCount(); i++) {
                View child = content.getChildAt(i);
                if (child instanceof TextView) {
                    assertFalse("anna@example.com".contentEquals(((TextView) child).getText()));
                }
            }
            View notifications = content.getChildAt(content.getChildCount() - 1);
            assertFalse(notifications.isEnabled());
            assertEquals(false, account.notificationsEnabled);
        } finally {
            server = SampleContent.start();
        }
    }

    /** The account screen of the reader signed in through the prompt: the more tab, its account entry. */
    private static NewsdigestActivity openAccount(Main main) throws InterruptedException {
        testing.AppUnderTest.signIn(main);
        // The sign-in loads the account for the engagement profile too: settled first, so that it can't answer after the screen's own load.
        waitFor(() -> !main.viewModel.isUpdatingSettings()
                && "anna@example.com".equals(AppContext.instance().appboyProvider.appboy.getCurrentUser().getAttributes().get("email")));
        main.findViewById(R.id.tab_more).performClick();
        waitFor(() -> top(main.getRouter()) instanceof FeedbackActivity);
        FeedbackActivity more = (FeedbackActivity) top(main.getRouter());
        more.getView().findViewById(R.id.account_details).performClick();
        waitFor(() -> top(more.childRouter) instanceof NewsdigestActivity && ((NewsdigestActivity) top(more.childRouter)).current != null);
        // Account loads still under way (the sign-in's, the more tab's, an earlier test's app's) each announce the
        // account they read (UserInfoChangedEvent): the screen is used once none came for a second.
        long[] last = {System.currentTimeMillis()};
        io.reactivex.disposables.Disposable loads = app.events.EventBus.instance.listen(app.events.UserInfoChangedEvent.class)
                .subscribe(event -> last[0] = System.currentTimeMillis());
        waitFor(() -> System.currentTimeMillis() - last[0] > 1000);
        loads.dispose();
        return (NewsdigestActivity) top(more.childRouter);
    }

    private static java.util.List<String> texts(View root) {
        java.util.List<String> found = new java.util.ArrayList<>();
        if (root instanceof TextView && root.isShown()) found.add(String.valueOf(((TextView) root).getText()));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return found;
    }

    /** The view of {@code root} showing {@code text}; null when none. */
    private static View shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getVisibility() == View.VISIBLE) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static android.widget.EditText hinted(View root, String hint) {
        if (root instanceof android.widget.EditText && hint.contentEquals(((android.widget.EditText) root).getHint())) return (android.widget.EditText) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.widget.EditText found = hinted(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The account's form opens with the account's data; the e-mail saved in it (AccountApi.updateEmail) is the one the
     * account screen shows.
     */
    @Test
    public void theAccountsFormSavesANewEmailWhichTheAccountScreenShows() throws Exception {
        Main main = launch();
        NewsdigestActivity account = openAccount(main);
        org.robolectric.shadows.ShadowDialog.reset();
        shown(account.getView(), main.getString(R.string.account_manage_subscription)).performClick();
        // The form shows in the dialog of a DialogWrapperController.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        View form = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.EditText email = hinted(form, main.getString(R.string.user_info_email));
        // The form opens with the account's data (its "user_info").
        assertEquals("anna@example.com", email.getText().toString());
        assertEquals("Anna", hinted(form, main.getString(R.string.user_info_first_name)).getText().toString());
        email.setText("anna.new@example.com");
        shown(form, main.getString(R.string.user_info_save)).performClick();
        waitFor(() -> shown(account.getView(), "anna.new@example.com") != null);
        assertTrue("the account screen shows " + texts(account.getView()) + ", toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), shown(account.getView(), "anna.new@example.com") != null);
        JsonElement sent = new ApiRequest(account.service, "v1/accounts/current/email").get().blockingGet();
        assertEquals("anna.new@example.com", sent.getAsJsonObject().get("email").getAsString());
    }

    /** The account screen offers the password change: its form sends both passwords and closes once the server took them. */
    @Test
    public void theAccountScreenChangesThePassword() throws Exception {
        Main main = launch();
        NewsdigestActivity account = openAccount(main);
        org.robolectric.shadows.ShadowDialog.reset();
        shown(account.getView(), main.getString(R.string.btn_change_password)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.evsanor.dravino.android.accounts.settings.view.ChangePasswordView form =
                (com.evsanor.dravino.android.accounts.settings.view.ChangePasswordView) shown(dialog.getWindow().getDecorView(),
                        main.getString(R.string.btn_change_password)).getParent();
        form.currentPassword.setText("old-secret");
        form.newPassword.setText("new-secret");
        shown(form, main.getString(R.string.btn_change_password)).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        JsonElement sent = new ApiRequest(account.service, "v1/accounts/current/password").get().blockingGet();
        assertEquals("new-secret", sent.getAsJsonObject().get("newPassword").getAsString());
        assertEquals("old-secret", sent.getAsJsonObject().get("currentPassword").getAsString());
    }
}
