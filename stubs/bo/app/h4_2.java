// Stand-in for the Braze (Appboy) SDK, which is not served here: its internal (obfuscated) class bo.app.h4_2.
// The app's merged callbacks run three of its steps: a(p1_2, exception) (app.dispatch.CallbackAdapter
// kind 0: a failure), and a/b(context, ids, ignored) (app.dispatch.ActionCallback and ActionHandler:
// the success of a Play services task for a list of ids). The stand-in records them and sends nothing.
package bo.app;

import android.content.Context;
import android.util.Log;

import java.util.List;

public final class h4_2 {
    private static final String TAG = "BrazeStandIn";

    private h4_2() {
    }

    public static void a(p1_2 target, Exception exception) {
        if (target != null) {
            target.lastError = exception;
        }
        Log.w(TAG, "failure", exception);
    }

    public static void a(Context context, List<?> ids, Void ignored) {
        Log.d(TAG, "task a succeeded for " + (ids == null ? 0 : ids.size()) + " ids");
    }

    public static void b(Context context, List<String> ids, Void ignored) {
        Log.d(TAG, "task b succeeded for " + (ids == null ? 0 : ids.size()) + " ids");
    }
}
