package app.injection;

/** The content (reader) feature: where its component is kept once the app has started. */
public final class ContentFeature {
    private ContentFeature() {
    }

    /** The slot of the feature's component; each start (app.di.AppStartup) sets it anew. */
    public static final class Provider {
        public static ReaderComponentRef component;

        private Provider() {
        }
    }
}
