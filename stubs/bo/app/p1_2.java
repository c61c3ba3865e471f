// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal (obfuscated) class bo.app.p1_2.
// The app hands it failures (app.dispatch.CallbackAdapter kind 0 -> h4_2.a(p1_2, exception)): the
// stand-in keeps the last one. Nothing is sent to Braze.
package bo.app;

public class p1_2 {
    volatile Exception lastError;

    public Exception getLastError() {
        return lastError;
    }
}
