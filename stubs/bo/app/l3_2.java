// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal (obfuscated) class bo.app.l3_2.
// The app runs one deferred step of it (app.dispatch.DispatchRunnable kind 0: l(target, initialUserId)):
// the stand-in takes the given user id as its current one. Nothing is sent to Braze.
package bo.app;

public class l3_2 {
    private String userId;

    public synchronized String getUserId() {
        return userId;
    }

    public static void l(l3_2 target, g3_2 initialUserId) {
        if (target != null && initialUserId != null) {
            synchronized (target) {
                target.userId = initialUserId.userId;
            }
        }
    }
}
