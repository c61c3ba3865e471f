package account;

import app.config.AppConfig;

/**
 * The configuration of an optional feature that a signed-in account may use (read as
 * AppConfig.featureConfig: opening a publication's documents, app.callbacks2.ViewModelConsumer kind 1):
 * the feature is on when the configuration enables it ({@link #enabled}) and this edition allows
 * it ({@link #allowed}).
 */
public class FeatureConfig extends AppConfig.Section {

    /** This edition lets the feature be used; a configuration may enable it and still not allow it. */
    public boolean allowed = true;

    public FeatureConfig() {
        super(false);
    }
}
