package app.injection;

import android.content.Context;

import app.callbacks3.DevicesViewModel;
import app.config.AppConfig;
import app.mapping.MapperModule;
import app.viewmodel.ViewModelModule;
import data.DataModule;
import hubs.HubRepository;
import rendering.Renderer;

import javax.inject.Provider;

/**
 * The components' module-bound bindings over one dependency; the module picks the product: the
 * view-model module gives the page renderer (context), the mapper module the hub repository (app
 * configuration), the data module the devices view model (context).
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class DependencyProvider implements Provider {
    private final Object module;
    private final Provider<?> dependency;

    public DependencyProvider(ViewModelModule module, Provider<?> dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    public DependencyProvider(MapperModule module, Provider<?> dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    public DependencyProvider(DataModule module, Provider<?> dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        if (module instanceof ViewModelModule) {
            return new Renderer((Context) dependency.get());
        }
        if (module instanceof MapperModule) {
            return new HubRepository((AppConfig) dependency.get());
        }
        return new DevicesViewModel((Context) dependency.get());
    }
}
