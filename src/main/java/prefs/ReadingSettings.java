package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's settings, kept in the app's default shared preferences: the offset between a page's
 * index and its printed number, full-screen reading, smart zoom and, per title (cid), single-page
 * mode.
 */
public class ReadingSettings {
    public static final String KEY_PAGE_OFFSET = "page_offset";
    public static final String KEY_FULL_SCREEN = "full_screen";
    public static final String KEY_SMART_ZOOM = "smart_zoom";
    public static final String KEY_SINGLE_PAGE_MODE = "single_page_mode_";

    public final SharedPreferences preferences;
    /** Read once when the settings are created. */
    public boolean fullScreen;

    public ReadingSettings(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.fullScreen = preferences.getBoolean(KEY_FULL_SCREEN, false);
    }

    public int getPageOffset() {
        return preferences.getInt(KEY_PAGE_OFFSET, 0);
    }

    public boolean isSmartZoomEnabled() {
        return preferences.getBoolean(KEY_SMART_ZOOM, true);
    }

    public boolean isSinglePageMode(String cid) {
        return preferences.getBoolean(KEY_SINGLE_PAGE_MODE + cid, false);
    }
}
