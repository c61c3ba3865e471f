// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal (obfuscated) class bo.app.j6_2,
// whose a(...) orders two r4_2 entries. The stand-in's entries carry nothing to order by: all are equal.
package bo.app;

public final class j6_2 {

    private j6_2() {
    }

    public static int a(r4_2 first, r4_2 second) {
        return 0;
    }
}
