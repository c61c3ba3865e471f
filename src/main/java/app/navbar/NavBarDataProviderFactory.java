package app.navbar;

import app.config.AppConfig;
import app.navigation.ActivityUtils;

/**
 * What the start (app.di.AppStartup) builds the navigation bar's data provider from: the app
 * configuration, whose kym section picks the drawer or the bottom bar, and the router the bar's
 * items open their screens with.
 */
public final class NavBarDataProviderFactory {
    public final AppConfig config;
    public final ActivityUtils router;

    public NavBarDataProviderFactory(AppConfig config, ActivityUtils router) {
        this.config = config;
        this.router = router;
    }
}
