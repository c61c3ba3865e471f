package purchase;

import android.content.Context;

/**
 * Starts the screen a purchase step resolves to. The step's answer is an Intent in a ResultWrapper (its value
 * null: nothing to start); the launcher's holder hands it to app.callbacks2.DispatchingListener kind 16,
 * which starts it from the launcher's context.
 */
public class ActivityLauncher {
    private final Context context;

    public ActivityLauncher(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** One launch of this launcher (this$0). */
    public static final class ActivityLauncherHolder {
        public final ActivityLauncher this$0;

        public ActivityLauncherHolder(ActivityLauncher launcher) {
            this$0 = launcher;
        }
    }
}
