package app.config;

/**
 * The app's remote configuration: switches the content server may hand out, read from its JSON
 * with Gson (app.callbacks4.JsonMapper2.configParser). One object is kept in AppContext.remoteConfig;
 * the app component also provides it (named settings.RemoteConfig there).
 */
public class RemoteConfig {
    /**
     * Whether the plain ("non-magical") behaviour is in force. Opening a book from the search
     * results (SearchResultsBooksView) turns it off.
     */
    public boolean useNonMagicalBehaviour;

    public void setUseNonMagicalBehaviour(boolean useNonMagicalBehaviour) {
        this.useNonMagicalBehaviour = useNonMagicalBehaviour;
    }
}
