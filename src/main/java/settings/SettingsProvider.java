package settings;

import app.injection.AppContext;

/** Hands the reader the user's settings of the running app. */
public final class SettingsProvider {
    public UserSettings get() {
        return AppContext.getInstance().getUserSettings();
    }
}
