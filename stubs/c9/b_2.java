// Stand-in for Firebase Crashlytics, which is not served here: its internal (obfuscated) class c9.b_2,
// the proxy that holds the native crash component b once it is available. Only the members called.
package c9;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
