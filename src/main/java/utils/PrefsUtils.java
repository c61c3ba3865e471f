package utils;

import android.content.SharedPreferences;

/** Writes single preference values. */
public final class PrefsUtils {

    private PrefsUtils() {
    }

    /** Stores {@code value} under {@code key} (written in the background). */
    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
