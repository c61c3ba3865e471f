package storage;

import android.content.SharedPreferences;

/** Small writes into the app's preferences (the reading settings' store). */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    /** Stores {@code value} under {@code key} (applied in the background). */
    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
