package intents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Starts activities without failing when no app on the device handles the intent. */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    /** Starts the intent; false when no activity can handle it. */
    public static boolean safeStart(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
