package com.evsanor.dravino.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The reader's preferences kept in the app's default shared preferences: the text view's scale,
 * which article view the page reader opens, whether highlights show in full screen, how long back
 * issues are kept, and whether the user accepted keeping issues in internal memory. It also keeps,
 * for the running app only, the services whose failure has been reported to the user, so each
 * failure is shown once.
 *
 * Callers name the preferences preferences, sharedPreferences or settingsStore (one object), and
 * the reported services failedServices, failedServiceIds or reportedServices (one set).
 */
public class ReadingPrefs {

    public static final String KEY_TEXT_SCALE = "text_view_scale_native";
    public static final String KEY_NEW_ARTICLE_VIEW = "new_article_view";
    public static final String KEY_SHOW_HIGHLIGHT_FULL_SCREEN = "show_highlight_full_screen";
    public static final String KEY_CLEANUP_DAYS = "cleanup_days";
    public static final String KEY_INTERNAL_STORAGE_ACCEPTED = "internal_storage_accepted";
    public static final String KEY_STORAGE_FOLDER = "storage_folder";

    /** Cleanup setting: back issues are never removed. */
    public static final int CLEANUP_NEVER = -1;

    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences settingsStore;

    /** Highlights show in full screen; read when created, flipped and stored by the reader's menu. */
    public boolean showHighlightFullScreen;

    /** Services (by name or id) whose failure the user has been told about since the app started. */
    public final Set<String> failedServices = Collections.synchronizedSet(new HashSet<String>());
    public final Set<String> failedServiceIds = failedServices;
    public final Set<String> reportedServices = failedServices;

    /** Which ways of reading an issue are switched on (the text view's settings need TEXT_VIEW). */
    public final viewoptions.ViewOptions viewOptions = new viewoptions.ViewOptions();

    public ReadingPrefs(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.sharedPreferences = preferences;
        this.settingsStore = preferences;
        this.showHighlightFullScreen = preferences.getBoolean(KEY_SHOW_HIGHLIGHT_FULL_SCREEN, false);
    }

    /** The text view's scale step (-3..3, as the font controls keep it); 0 = normal size. */
    public int getTextScale() {
        return preferences.getInt(KEY_TEXT_SCALE, 0);
    }

    /** The page reader opens articles in the new article view (otherwise the classic one). */
    public boolean isNewArticleView() {
        return preferences.getBoolean(KEY_NEW_ARTICLE_VIEW, false);
    }

    /** How many days back issues are kept; {@link #CLEANUP_NEVER}: never removed. */
    public int getCleanupSetting() {
        return preferences.getInt(KEY_CLEANUP_DAYS, CLEANUP_NEVER);
    }

    /** Stores how many days back issues are kept ({@link #CLEANUP_NEVER}: never removed). */
    public void setCleanupSetting(int days) {
        preferences.edit().putInt(KEY_CLEANUP_DAYS, days).apply();
    }

    /** The user agreed to keep downloaded issues in the device's internal memory. */
    public boolean isInternalStorageAccepted() {
        return preferences.getBoolean(KEY_INTERNAL_STORAGE_ACCEPTED, false);
    }

    /** Stores the user's answer to keeping issues in internal memory. */
    public void setConfirmed(boolean accepted) {
        preferences.edit().putBoolean(KEY_INTERNAL_STORAGE_ACCEPTED, accepted).apply();
    }

    /** The folder the user chose for the app's data; null: the default folder. */
    public java.io.File getStorageFolder() {
        String path = preferences.getString(KEY_STORAGE_FOLDER, null);
        return path == null ? null : new java.io.File(path);
    }

    /** Stores the folder chosen for the app's data; null goes back to the default folder. */
    public void setStorageFolder(java.io.File folder) {
        if (folder == null) {
            preferences.edit().remove(KEY_STORAGE_FOLDER).apply();
        } else {
            preferences.edit().putString(KEY_STORAGE_FOLDER, folder.getAbsolutePath()).apply();
        }
    }

    /** Whether the title {@code cid} is read in the page view (its pages as printed); on unless switched off. */
    public boolean isPageViewEnabled(String cid) {
        return preferences.getBoolean("page_view_" + cid, true);
    }

    /** Stores whether the title {@code cid} is read in the page view. */
    public void setPageViewEnabled(String cid, boolean enabled) {
        preferences.edit().putBoolean("page_view_" + cid, enabled).apply();
    }

    /** Whether the title {@code cid} is read in the text view (its articles as text); off unless switched on. */
    public boolean isTextViewEnabled(String cid) {
        return preferences.getBoolean("text_view_" + cid, false);
    }

    /** Stores whether the title {@code cid} is read in the text view. */
    public void setTextViewEnabled(String cid, boolean enabled) {
        preferences.edit().putBoolean("text_view_" + cid, enabled).apply();
    }
}
