// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal (obfuscated) class bo.app.g3_2.
// The app only passes it along (app.dispatch.DispatchRunnable kind 0, as the "initial user id" of a
// user change). The stand-in holds that id.
package bo.app;

public class g3_2 {
    public final String userId;

    public g3_2(String userId) {
        this.userId = userId;
    }
}
