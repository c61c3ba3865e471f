// Stand-in for Google Play Core (in-app updates), which is not served here: its internal (obfuscated)
// update manager l8.b_2, whose e(...) starts an update flow. Only the members called.
package l8;

import android.app.Activity;

public class b_2 {
    /** Starts the update flow of this type for the activity's result; without the Play Store none starts. */
    public boolean e(a_2 info, int type, Activity activity, int requestCode) {
        return false;
    }
}
