package injection;

import android.content.Context;

import activity.ActivityModule;
import app.modules.CoreModule;
import app.viewmodel.ViewModelModule;
import dialogs.DialogFactory;
import services.ResourceProvider;

import javax.inject.Provider;

/**
 * A module's binding that is built from the context binding. With the view-model module it is the
 * resource provider the view models read their strings and integers from (so with the main
 * component's activity module); with the core module it is the dialog factory.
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

    /** The dialog factory, in the given context. */
    public ContextBoundFactory(CoreModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    /** The main component's resource provider (the activity module's). */
    public ContextBoundFactory(ActivityModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public Object get() {
        if (module instanceof CoreModule) {
            return new DialogFactory(context.get());
        }
        if (module instanceof ViewModelModule || module instanceof ActivityModule) {
            return new ResourceProvider(context.get());
        }
        throw new IllegalStateException("no context binding for " + module);
    }
}
