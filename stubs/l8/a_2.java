// Stand-in for Google Play Core (in-app updates), which is not served here: its internal (obfuscated)
// class l8.a_2, the update info that app.dispatch.CallbackAdapter kind 14 reads. Only the members called.
package l8;

public class a_2 {
    /** The update availability (2 = an update is available). */
    public final int a;
    /** Days the installed version has been stale, when the store knows it. */
    public final Integer c;
    /** The update's priority (0..5). */
    public final int d;

    public a_2(int a, Integer c, int d) {
        this.a = a;
        this.c = c;
        this.d = d;
    }

    /** Whether an update of this type (0 flexible, 1 immediate) may start: without the Play Store, none. */
    public boolean a(int type) {
        return false;
    }
}
