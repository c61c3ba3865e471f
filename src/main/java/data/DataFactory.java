package data;

import android.content.Context;

import app.viewmodel.ViewModelModule;
import services.ServiceRepository;
import services.WorkerFactory;
import session.ReaderSession;

import javax.inject.Provider;

/**
 * The app component's module-bound bindings over one dependency; the module picks the product: the
 * data module gives the reading session (from the services), the view-model module the worker factory
 * (from the context).
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class DataFactory implements Provider {
    private final Object module;
    private final Provider<?> dependency;

    public DataFactory(DataModule module, Provider<?> dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    public DataFactory(ViewModelModule module, Provider<?> dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        if (module instanceof DataModule) {
            return new ReaderSession((ServiceRepository) dependency.get());
        }
        return new WorkerFactory((Context) dependency.get());
    }
}
