package tb;

import app.config.AppConfig;
import app.injection.AppContext;

/**
 * The switch of the feeds' image step: when on, the category and search feeds hand each new page to
 * BackgroundCallable, which finds an image for the articles that have none (CatalogTaskMapper kinds 8 and 9, and the profile feed: ResultMapper kind 8);
 * when off, the page goes straight to the list. Set in the app's configuration (features.articleImages), on as the app ships.
 */
public final class FeatureToggles {

    private FeatureToggles() {
    }

    public static boolean isEnabled() {
        AppContext context = AppContext.get();
        AppConfig config = context != null ? context.appConfiguration() : null;
        return config != null && config.features.articleImages;
    }
}
