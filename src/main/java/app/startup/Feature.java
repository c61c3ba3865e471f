package app.startup;

/**
 * One optional part of the app (an edition's feature) that the start switches on: AppStartup
 * enables each feature of its {@link StartupArgs} in the {@link FeatureRegistry} by its id.
 */
public interface Feature {

    /** The feature's id in the registry. */
    String id();
}
