/*
 * Makes a new CacheStore on every get() call. Each dependency is fetched from its own provider
 * only at that moment, and the module argument is not kept.
 */
package injection;

import android.content.Context;

import app.config.AppConfig;
import app.injection.ContextModule;
import cache.CacheStore;
import config.ReaderConfig;
import store.LibraryStore;

import javax.inject.Provider;

/** The app component's binding of the reader's cache store. */
public final class CacheStoreFactory implements Provider<CacheStore> {
    private final Provider<AppConfig> config;
    private final Provider<Context> context;
    private final Provider<ReaderConfig> readerConfig;
    private final Provider<LibraryStore> library;

    public CacheStoreFactory(ContextModule module, Provider<AppConfig> config, Provider<Context> context,
            Provider<ReaderConfig> readerConfig, Provider<LibraryStore> library) {
        this.config = config;
        this.context = context;
        this.readerConfig = readerConfig;
        this.library = library;
    }

    @Override
    public CacheStore get() {
        // Arguments follow CacheStore's constructor order, which differs from this factory's:
        // config, context, reader config, then library store.
        return new CacheStore(config.get(), context.get(), readerConfig.get(), library.get());
    }
}
