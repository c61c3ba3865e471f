// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal (obfuscated) class bo.app.r4_2,
// an entry the SDK orders (app.dispatch.WifiScanComparator kind 0). Only the members called (none).
package bo.app;

public class r4_2 {
}
