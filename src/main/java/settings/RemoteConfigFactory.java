package settings;

import app.config.RemoteConfig;

import javax.inject.Provider;

/** The app component's binding of the remote configuration (no dependencies: one shared factory instance). */
public final class RemoteConfigFactory implements Provider<RemoteConfig> {
    @Override
    public RemoteConfig get() {
        return new RemoteConfig();
    }

    public static final class InstanceHolder {
        public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();
    }
}
