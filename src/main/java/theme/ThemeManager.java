package theme;

import android.content.Context;

import com.icck.Elespectador.R;

import settings.UserSettings;

/**
 * The app's looks the user can pick in the settings (app.callbacks2.DispatchingListener's theme
 * preference): their names, in the order of {@link UserSettings.Theme}, and the one in use. A pick is
 * kept in the user's settings under "theme"; the activities read it when they are (re)created.
 */
public class ThemeManager {
    private final Context context;
    private final UserSettings settings;

    /** The index of the look in use (its {@link UserSettings.Theme} ordinal). */
    public int currentThemeIndex;

    public ThemeManager(Context context, UserSettings settings) {
        this.context = context;
        this.settings = settings;
        this.currentThemeIndex = settings.getTheme();
    }

    /** The names of the looks, index = {@link UserSettings.Theme} ordinal. */
    public CharSequence[] getThemeNames() {
        CharSequence[] names = new CharSequence[UserSettings.Theme.values().length];
        for (UserSettings.Theme theme : UserSettings.Theme.values()) {
            names[theme.ordinal()] = context.getString(theme == UserSettings.Theme.DARK ? R.string.theme_dark : R.string.theme_light);
        }
        return names;
    }

    /** Makes the look at {@code index} the one in use and stores it. */
    public void setTheme(int index) {
        currentThemeIndex = index;
        settings.setTheme(index);
        settings.preferences.edit().putInt(UserSettings.KEY_THEME, index).apply();
    }
}
