package app.search;

/** The search feature: where its component is kept once the app has started. */
public final class SearchFeature {
    private SearchFeature() {
    }

    /** The slot of the feature's component; each start (app.di.AppStartup) sets it anew. */
    public static final class Provider {
        public static SearchComponent component;

        private Provider() {
        }
    }
}
