package settings;

import javax.inject.Provider;

/** The app component's binding of the settings provider (no dependencies: one shared factory instance). */
public final class SettingsFactory implements Provider<SettingsProvider> {
    @Override
    public SettingsProvider get() {
        return new SettingsProvider();
    }

    public static final class InstanceHolder {
        public static final SettingsFactory INSTANCE = new SettingsFactory();
    }
}
