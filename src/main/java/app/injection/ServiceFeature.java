package app.injection;

/** The service feature: where its component is kept once the app has started. */
public final class ServiceFeature {
    private ServiceFeature() {
    }

    /** The slot of the feature's component; each start (app.di.AppStartup) sets it anew. */
    public static final class Provider {
        public static ServiceComponentRef component;

        private Provider() {
        }
    }
}
