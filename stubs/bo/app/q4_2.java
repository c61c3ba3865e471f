// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal (obfuscated) class bo.app.q4_2.
// The app runs one deferred step of it on the main thread (app.ui.callbacks3.DispatchRunnable kind 1:
// a(target)). The stand-in counts the steps it was asked to run. Nothing is sent to Braze.
package bo.app;

public class q4_2 {
    private int stepsRun;

    public synchronized int getStepsRun() {
        return stepsRun;
    }

    public static void a(q4_2 target) {
        if (target != null) {
            synchronized (target) {
                target.stepsRun++;
            }
        }
    }
}
