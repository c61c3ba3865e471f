/*
 * Stores one boolean under a key through an editor; apply writes it to disk asynchronously.
 */
package app.dispatch;

import android.content.SharedPreferences;

public final class BooleanPrefsWriter {

  public static void writeBoolean(SharedPreferences preferences, String key, boolean value) {
    preferences.edit().putBoolean(key, value).apply();
  }
}
