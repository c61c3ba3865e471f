package app.settings;

/** The settings feature: where its component is kept once the app has started. */
public final class SettingsFeature {
    private SettingsFeature() {
    }

    /** The slot of the feature's component; each start (app.di.AppStartup) sets it anew. */
    public static final class Provider {
        public static SettingsComponent component;

        private Provider() {
        }
    }
}
