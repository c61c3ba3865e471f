package modules;

import javax.inject.Provider;

import app.content.FilterController;
import app.injection.DataSourceModule;
import app.mapping.MapperModule;
import data.DataModule;
import pages.PageLoader;
import reader.ReaderStore;
import services.ServiceRepository;

/**
 * The components' module-bound bindings over one dependency; the module picks the product: the
 * content-source (data) module makes the trial-eligibility repository from the content services, each
 * time it is asked for; the reader module the reader's page store (from the page loader); the mapper
 * module the hub search's filter (the hub's filter: groups, kept results).
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class ModuleDependencyProvider implements Provider {
    private final Object module;
    private final Provider<?> dependency;

    public ModuleDependencyProvider(DataModule module, Provider<ServiceRepository> services) {
        this.module = module;
        this.dependency = services;
    }

    public ModuleDependencyProvider(DataSourceModule module, Provider<?> pageLoader) {
        this.module = module;
        this.dependency = pageLoader;
    }

    public ModuleDependencyProvider(MapperModule module, Provider<?> config) {
        this.module = module;
        this.dependency = config;
    }

    @Override
    public Object get() {
        if (module instanceof DataModule) {
            return ((DataModule) module).provideTrialEligibility((ServiceRepository) dependency.get());
        }
        if (module instanceof DataSourceModule) {
            return new ReaderStore((PageLoader) dependency.get());
        }
        return new FilterController(true, false, false, false, true, 14);
    }
}
