package server;

import app.injection.AppContext;
import io.reactivex.subjects.BehaviorSubject;

/** Where the content server is (base URL of its images and files), from the app's configuration. */
public class ServerConfig {
    private static BehaviorSubject<ServerConfig> current;

    public final String baseUrl;

    public ServerConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The current server settings; the first call reads them from the app's configuration. */
    public static synchronized BehaviorSubject<ServerConfig> load() {
        if (current == null) {
            current = BehaviorSubject.createDefault(
                    new ServerConfig(AppContext.getInstance().getAppConfig().server.url));
        }
        return current;
    }
}
