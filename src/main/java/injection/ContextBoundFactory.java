package injection;

import android.content.Context;

import app.viewmodel.ViewModelModule;
import services.ResourceProvider;

import javax.inject.Provider;

/**
 * A module's binding that is built from the context binding. With the view-model module it is the
 * resource provider the view models read their strings and integers from.
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class ContextBoundFactory implements Provider {
    private final Object module;
    private final Provider<Context> context;

    public ContextBoundFactory(ViewModelModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public Object get() {
        if (module instanceof ViewModelModule) {
            return new ResourceProvider(context.get());
        }
        throw new IllegalStateException("no context binding for " + module);
    }
}
