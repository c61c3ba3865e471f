package app.startup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the Application class hands to app.di.AppStartup: the features this edition of the app
 * switches on (enabled in the {@link FeatureRegistry} once every component is in place).
 */
public final class StartupArgs {

    /** The features to enable, in order. */
    public final List<Feature> features;

    public StartupArgs(List<? extends Feature> features) {
        this.features = Collections.unmodifiableList(new ArrayList<Feature>(features));
    }

    public StartupArgs(Feature... features) {
        this(java.util.Arrays.asList(features));
    }

    public List<Feature> getFeatures() {
        return features;
    }
}
