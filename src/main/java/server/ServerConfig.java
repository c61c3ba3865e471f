package server;

import app.injection.AppContext;
import io.reactivex.subjects.BehaviorSubject;

/** Where the content server is (base URL of its images and files), from the app's configuration. */
public class ServerConfig {
    private static BehaviorSubject<ServerConfig> current;
    /** The app context whose configuration {@link #current} was read from. */
    private static AppContext owner;

    public final String baseUrl;

    public ServerConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The current server settings; the first call of an app context reads them from its configuration. */
    public static synchronized BehaviorSubject<ServerConfig> load() {
        if (current == null || owner != AppContext.getInstance()) {
            owner = AppContext.getInstance();
            current = BehaviorSubject.createDefault(
                    new ServerConfig(AppContext.getInstance().getAppConfig().server.url));
        }
        return current;
    }
}
