package prefs;

import android.content.SharedPreferences;

/** Writes to the app's shared preferences. */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /** Stores {@code value} under {@code key} (written in the background). */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
