/*
 * Lazily makes one shared holder of the two repositories on the first get() call from any thread.
 * The configuration is read from AppContext on each getConfig call rather than held.
 */
package di;

import app.config.AppConfig;
import app.injection.AppContext;
import collections.CollectionsRepository;
import repository.CatalogRepository;

/**
 * The app-wide objects the catalog screens use, made once: the app configuration (from AppContext),
 * the collections repository and the catalog repository.
 */
public final class Components {
    private static volatile Components instance;

    public final CollectionsRepository collectionsRepository = new CollectionsRepository();
    public final CatalogRepository catalogRepository = new CatalogRepository();

    private Components() {
    }

    public static Components get() {
        Components components = instance;
        if (components == null) {
            // Double-checked locking: the volatile field publishes a finished instance, and the
            // second read inside the lock stops two threads that both saw null from each making
            // one.
            synchronized (Components.class) {
                components = instance;
                if (components == null) {
                    components = new Components();
                    instance = components;
                }
            }
        }
        return components;
    }

    public AppConfig getConfig() {
        return AppContext.getInstance().getConfig();
    }

    public CatalogRepository getCatalogRepository() {
        return this.catalogRepository;
    }
}
