package app.account;

/** The account feature: where its component is kept once the app has started. */
public final class AccountFeature {
    private AccountFeature() {
    }

    /** The slot of the feature's component; each start (app.di.AppStartup) sets it anew. */
    public static final class Provider {
        public static AccountComponent component;

        private Provider() {
        }
    }
}
