package hubs;

import app.config.AppConfig;

/** The hubs of the app, as its configuration lists them. */
public final class HubRepository {
    public final AppConfig config;

    public HubRepository(AppConfig config) {
        this.config = config;
    }
}
