package app.injection;

import adproviders.AdProvider;

/**
 * The app-wide part of the object graph that the app builds itself at start (app.di.AppStartup)
 * and hands to the components: the banner ad provider.
 */
public class AppModule {
    public final AdProvider adProvider;

    public AppModule(AdProvider adProvider) {
        this.adProvider = adProvider;
    }

    public AdProvider provideAdProvider() {
        return adProvider;
    }
}
