package analytics;

import android.content.Context;

import com.appboy.Appboy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The app's link to Braze (Appboy): the SDK instance for the app's context, and the user attributes
 * last sent to it. app.tasks2.BackgroundTask (kind 3) gives Braze the advertising id; the profile
 * consumer (app.dispatch.ActionHandler kind 10) pushes the user's names, e-mail and consent flags
 * through {@link #updateAttribute}, which sends a value only when it differs from the cached one.
 */
public class AppboyProvider {
    public final Context context;
    public final Appboy appboy;
    /** Attribute name -> value last sent to Braze. */
    public final Map<String, String> attributeCache = new HashMap<>();

    public AppboyProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appboy = Appboy.getInstance(this.context);
    }

    /**
     * Runs {@code update} (which sets the attribute on the Braze user) only when {@code value}
     * differs from the value cached under {@code key}; the cache then holds the new value.
     */
    public static void updateAttribute(Map<String, String> cache, String key, String value, Runnable update) {
        synchronized (cache) {
            if (cache.containsKey(key) && Objects.equals(cache.get(key), value)) {
                return;
            }
            cache.put(key, value);
        }
        update.run();
    }
}
