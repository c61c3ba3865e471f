// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal (obfuscated) class bo.app.p3_2.
// The app runs one deferred step of it (app.dispatch.DispatchRunnable kind 1: c(pushReceiver,
// intentExtras)): the stand-in keeps the extras of the push it was handed. Nothing is sent to Braze.
package bo.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class p3_2 {
    private final List<Object> received = new ArrayList<>();

    public synchronized List<Object> getReceived() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    public static void c(p3_2 target, List<?> intentExtras) {
        if (target != null && intentExtras != null) {
            synchronized (target) {
                target.received.addAll(intentExtras);
            }
        }
    }
}
