package app.injection;

import ads.AdvertisementViewBuilder;

/** Makes the feeds' advertisement view builder from the app's module: one over the module's ad provider. */
public final class AdvertisementViewBuilderFactory {
    private AdvertisementViewBuilderFactory() {
    }

    public static AdvertisementViewBuilder create(AppModule module) {
        return new AdvertisementViewBuilder(module.provideAdProvider());
    }
}
