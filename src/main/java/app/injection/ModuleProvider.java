package app.injection;

import events.EventsSource;
import reader.ReaderIndex;
import repository.RepositoryProvider;

import javax.inject.Provider;

/**
 * The components' module-bound bindings; the module picks the product: the app module gives the
 * events source, the context module the content repository folder, the reader module the reader's index.
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class ModuleProvider implements Provider {
    private final Object module;

    public ModuleProvider(AppModule module) {
        this.module = module;
    }

    public ModuleProvider(ContextModule module) {
        this.module = module;
    }

    public ModuleProvider(DataSourceModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        if (module instanceof AppModule) {
            return new EventsSource((AppModule) module);
        }
        if (module instanceof ContextModule) {
            return new RepositoryProvider(((ContextModule) module).context);
        }
        return new ReaderIndex((DataSourceModule) module);
    }
}
