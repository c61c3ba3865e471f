/*
 * Stores one long under a key through an editor; apply writes it to disk asynchronously.
 */
package app.dispatch;

import android.content.SharedPreferences;

public final class LongPrefsWriter {

  public static void writeLong(SharedPreferences sharedPreferences, String key, long value) {
    sharedPreferences.edit().putLong(key, value).apply();
  }
}
