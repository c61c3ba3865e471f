// Stand-in for Firebase Crashlytics, which is not served here: its internal (obfuscated) interface
// d9.a_2, the analytics event logger (c = log an event with its parameters). Only the members called.
package d9;

import android.os.Bundle;

public interface a_2 {
    void c(String eventName, Bundle eventProperties);
}
