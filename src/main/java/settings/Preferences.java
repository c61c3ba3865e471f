/*
 * Wraps one private SharedPreferences file named "app_preferences" for boolean flags, which are
 * read with a caller-supplied default.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences file ("app_preferences"), apart from the user's settings. */
public class Preferences {
    public final SharedPreferences preferences;

    public Preferences(Context context) {
        this.preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, while getBoolean sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
