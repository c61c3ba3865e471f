package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.oem.Main;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The app as the *JobsTest classes drive it: Main launched the start command's way, its routers' top screens, waits. */
public final class AppUnderTest {

    private AppUnderTest() {
    }

    /** Main created, started and resumed, with what its start posted to the main looper run. */
    public static Main launch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen on top of {@code router}. */
    public static Controller top(Router router) {
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** The dialog on top of Main's dialog router. */
    public static Controller topDialog(Main main) {
        return top(main.getDialogRouter());
    }

    /** Runs the main looper until {@code done} holds, at most 15 s (server answers arrive on other threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
