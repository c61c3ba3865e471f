package app.injection;

import android.content.Context;

/** The binding of {@link ContextModule}: the application context it carries. */
public final class ContextModuleFactory {
    private ContextModuleFactory() {
    }

    public static Context provideContext(ContextModule module) {
        return module.context;
    }
}
