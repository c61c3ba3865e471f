// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal (obfuscated) interface
// u8.b_2, a failure callback (a = the step failed with this exception). Only the members called.
package u8;

public interface b_2 {
    void a(Exception exception);
}
