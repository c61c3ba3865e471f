package app.model;

import io.reactivex.Observable;
import server.ServerConfig;

/**
 * A card's background picture may be a path on the content server (app.callbacks.ResultCallback
 * kind 4 puts the server's base URL in front): {@link #load} emits once the server's settings are
 * known, then completes.
 */
public final class BackgroundLoader {
    private BackgroundLoader() {
    }

    public static Observable<ServerConfig> load() {
        return ServerConfig.load().filter(config -> config.baseUrl != null).take(1);
    }
}
