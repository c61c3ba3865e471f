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
    public static final String KEY_FONT_SCALE = "font_scale";
    public static final String KEY_POST_OFFLINE_POST = "post_offline_post";
    public static final String KEY_REQUEST_USER_INFO = "request_user_info";
    public static final String KEY_ONBOARDING_REQUIRED = "need_show_onboarding";
    /** Whether the reader has the radio (articles read aloud, issue by issue) switched on. */
    public static final String KEY_RADIO_ENABLED = "radio_enabled";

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

    /** Names of the trackers that report events, as the service's analytics settings last said. */
    public List<String> trackers = new ArrayList<>();

    private int theme;

    public UserSettings(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.theme = preferences.getInt(KEY_THEME, Theme.LIGHT.ordinal());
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
    public boolean isRadioEnabled() {
        return preferences.getBoolean(KEY_RADIO_ENABLED, true);
    }

    public void setOnboardingRequired(boolean value) {
        preferences.edit().putBoolean(KEY_ONBOARDING_REQUIRED, value).apply();
    }
}
