package settings;

import features.FeatureFlags;

import javax.inject.Provider;

/** The app component's binding of the feature flags (no dependencies: one shared factory instance). */
public final class FeatureFlagsFactory implements Provider<FeatureFlags> {
    @Override
    public FeatureFlags get() {
        return new FeatureFlags();
    }

    public static final class InstanceHolder {
        public static final FeatureFlagsFactory INSTANCE = new FeatureFlagsFactory();
    }
}
