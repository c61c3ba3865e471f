package settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's settings of this app, kept in the app's default shared preferences. The values that
 * screens read often (theme, font scale) are also held in fields, loaded when the settings are
 * created.
 */
public class UserSettings {

    /** The app's look; the ordinal is what is stored under "theme". */
    public enum Theme {
        LIGHT,
        DARK
    }

    public static final String KEY_THEME = "theme";
    public static final String KEY_FONT_SCALE = com.evsanor.dravino.android.core.ReadingPrefs.KEY_TEXT_SCALE;
    public static final String KEY_POST_OFFLINE_POST = "post_offline_post";
    public static final String KEY_REQUEST_USER_INFO = "request_user_info";
    public static final String KEY_ONBOARDING_REQUIRED = "need_show_onboarding";
    /** Whether the reader has the radio (articles read aloud, issue by issue) switched on. */
    public static final String KEY_RADIO_ENABLED = "radio_enabled";
    /** The reader chose to work offline: no search or feed request goes out (the setting's key). */
    public static final String KEY_OFFLINE_MODE = "offline_mode";

    /** The user's profile on the current service. */
    public static class Profile {
        /** The web page of the user's profile. */
        public String url = "";
        /** The user's id on the social network they signed in with, or empty. */
        public String socialId = "";
    }

    /** The user's account on the current service, as the service reported it. */
    public static class Account {
        public boolean subscribed;
        public final Profile profile = new Profile();
        /** The service's web page for creating an account; empty: accounts are created in the app. */
        public String registrationUrl = "";
    }

    /** The user's account; filled in when the account is synced with the service. */
    public final Account account = new Account();

    /** The account's profile (the same object as {@code account.profile}). */
    public final Profile profile = account.profile;

    /** The store of every setting; screens read and write single keys here directly. */
    public final SharedPreferences preferences;

    /** The reader zooms a page on a single tap (menu switch; kept under "single_tap_zoom"). */
    public boolean singleTapZoom;

    /** Text size the reader added to or took from the article text (in sp; the font size menu's text scale, 0 by default). */
    public int getTextSizeOffset() {
        return preferences.getInt(KEY_FONT_SCALE, 0);
    }

    /** Names of the trackers that report events, as the service's analytics settings last said. */
    public List<String> trackers = new ArrayList<>();

    private int theme;

    public UserSettings(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.theme = preferences.getInt(KEY_THEME, Theme.LIGHT.ordinal());
        this.singleTapZoom = preferences.getBoolean("single_tap_zoom", false);
    }

    /** The theme's ordinal (see {@link Theme}). */
    public int getTheme() {
        return theme;
    }

    /** Sets the theme for this run; the stored "theme" preference is written by the caller. */
    public void setTheme(int theme) {
        this.theme = theme;
    }

    /** Writes the default of each setting that has no stored value yet; stored values are kept. */
    public void applyDefaults() {
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains(KEY_THEME)) {
            editor.putInt(KEY_THEME, theme);
        }
        if (!preferences.contains(KEY_FONT_SCALE)) {
            editor.putInt(KEY_FONT_SCALE, 0);
        }
        if (!preferences.contains(KEY_ONBOARDING_REQUIRED)) {
            editor.putBoolean(KEY_ONBOARDING_REQUIRED, false);
        }
        editor.apply();
    }

    /**
     * How many days back issues are kept (-1: never removed): the cleanup setting that
     * com.evsanor.dravino.android.core.ReadingPrefs keeps in the same preferences.
     */
    public int getCleanupDays() {
        return preferences.getInt(com.evsanor.dravino.android.core.ReadingPrefs.KEY_CLEANUP_DAYS, com.evsanor.dravino.android.core.ReadingPrefs.CLEANUP_NEVER);
    }

    /** Steps the reader's text size is moved from the standard size (0). */
    public int getFontScale() {
        return preferences.getInt(KEY_FONT_SCALE, 0);
    }

    public void setPostOfflinePost(boolean value) {
        preferences.edit().putBoolean(KEY_POST_OFFLINE_POST, value).apply();
    }

    public void setRequestUserInfo(boolean value) {
        preferences.edit().putBoolean(KEY_REQUEST_USER_INFO, value).apply();
    }

    /** The radio is on unless the reader switched it off. */
    /** The reader's text size step under the name the feed's cards read it by: {@link #getTextSizeOffset()}. */
    public int getFontSizeOffset() {
        return getTextSizeOffset();
    }

    /** The reader chose to work offline (off unless set). */
    public boolean isOfflineMode() {
        return preferences.getBoolean(KEY_OFFLINE_MODE, false);
    }

    public boolean isRadioEnabled() {
        return preferences.getBoolean(KEY_RADIO_ENABLED, true);
    }

    /**
     * Listening to articles is open to every reader (the reader's "listen" entry, ArticlePopup), not
     * only premium ones. Stored under "listen_enabled"; off unless set, so the premium check stays in force.
     */
    public boolean isEnabled() {
        return preferences.getBoolean("listen_enabled", false);
    }

    public void setOnboardingRequired(boolean value) {
        preferences.edit().putBoolean(KEY_ONBOARDING_REQUIRED, value).apply();
    }

    public static final String KEY_RESTRICTED_IDS = "restricted_ids";

    /**
     * The title sets (cids) the user's access is restricted to, one per stored line ("cid1,cid2");
     * the first is the current one. Empty when none is stored.
     */
    public List<List<String>> getRestrictedIds() {
        List<List<String>> sets = new ArrayList<>();
        String stored = preferences.getString(KEY_RESTRICTED_IDS, "");
        for (String line : stored.split("\n")) {
            List<String> ids = new ArrayList<>();
            for (String id : line.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            if (!ids.isEmpty()) {
                sets.add(ids);
            }
        }
        return sets;
    }

    public static final String KEY_SEARCH_ACTIVE = "search_active";

    /** Stores whether the reader is searching (the search screen's query is active). */
    public void setSearchActive(boolean active) {
        preferences.edit().putBoolean(KEY_SEARCH_ACTIVE, active).apply();
    }

    /** The section the app starts in ("Newsfeed" once the reader chose the news feed), null: none chosen. */
    public String getStartSection() {
        return preferences.getString("user_start_activity", null);
    }

    /**
     * The settings' one boolean update, the form OnboardingState.update(forced) has on the same
     * preferences: the sign-up part of the onboarding is done, forced or not.
     */
    public void update(boolean forced) {
        new onboarding.OnboardingState(preferences).update(forced);
    }
}
