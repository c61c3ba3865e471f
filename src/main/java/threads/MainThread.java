package threads;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's main (UI) thread: one shared Handler to post work onto it from any thread.
 */
public final class MainThread {

    private static volatile Handler handler;

    private MainThread() {
    }

    /** The Handler of the main looper, created on first use. */
    public static Handler handler() {
        Handler h = handler;
        if (h == null) {
            synchronized (MainThread.class) {
                h = handler;
                if (h == null) {
                    h = new Handler(Looper.getMainLooper());
                    handler = h;
                }
            }
        }
        return h;
    }

    /** True when called on the main thread. */
    public static boolean isCurrent() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
