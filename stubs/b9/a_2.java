// Stand-in for Firebase Crashlytics, which is not served here: its internal (obfuscated) class b9.a_2,
// the analytics proxy that hands events to its logger b once analytics is there. Only the members called.
package b9;

import android.os.Bundle;

public class a_2 {
    /** The logger events go to; until analytics is there it drops them. */
    public volatile d9.a_2 b = new d9.a_2() {
        @Override
        public void c(String eventName, Bundle eventProperties) {
        }
    };
}
