package app.injection;

import android.content.Context;

import javax.inject.Provider;

/**
 * The components' binding of the application context: the context their {@link ContextModule}
 * carries. Every context-bound factory of a component takes this provider.
 */
public final class ContextProvider implements Provider<Context> {
    private final ContextModule module;

    public ContextProvider(ContextModule module) {
        this.module = module;
    }

    /** The context the module carries (for callers that hold the module, not the component). */
    public static Context provide(ContextModule module) {
        return ContextModuleFactory.provideContext(module);
    }

    @Override
    public Context get() {
        return provide(module);
    }
}
