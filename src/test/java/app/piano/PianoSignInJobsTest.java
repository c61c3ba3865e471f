package app.piano;

import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.topDialog;
import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.injection.AppContext;
import contentserver.ContentServer;
import contentserver.SampleContent;
import io.piano.android.id.PianoIdActivity;

/**
 * Job 28, Piano ID sign-in: in an edition configured for Piano ID (the piano.endpoint and piano.aid settings, with
 * which the start sets up its client and OAuth providers) the sign-in prompt opens the Piano ID screen
 * (PianoIdLoginScreen), which starts the SDK's sign-in activity. Its stand-in signs nobody in: it answers cancelled,
 * the screen closes and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class PianoSignInJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
        System.setProperty("piano.endpoint", server.url());
        System.setProperty("piano.aid", "sample-aid");
    }

    @AfterClass
    public static void stopContentServer() {
        System.clearProperty("piano.endpoint");
        System.clearProperty("piano.aid");
        SampleContent.stop(server);
    }

    @Test
    public void theSignInPromptOpensThePianoIdScreenWhoseCancelSignsNobodyIn() throws Exception {
        Main main = launch();
        main.findViewById(R.id.splash_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        topDialog(main).getView().findViewById(R.id.prompt_primary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(topDialog(main)), topDialog(main) instanceof PianoIdLoginScreen);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PianoIdActivity.class.getName(), started.getComponent().getClassName());

        // The SDK's sign-in activity (its stand-in) answers cancelled.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        waitFor(() -> main.getDialogRouter().getBackstackSize() == 0 || !(topDialog(main) instanceof PianoIdLoginScreen));
        assertFalse(main.getDialogRouter().getBackstackSize() > 0 && topDialog(main) instanceof PianoIdLoginScreen);
        assertNull(AppContext.getInstance().getServiceRepository().getCurrentService().accountId);
    }
}
