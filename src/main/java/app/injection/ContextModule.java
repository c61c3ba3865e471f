package app.injection;

import android.content.Context;

/**
 * The app-wide dependencies module ({@code AppContext.dependencies}): it carries the application
 * context into the components AppStartup builds, whose factories build their context-bound
 * bindings (stores, trackers, repositories) from it.
 */
public final class ContextModule {

    public final Context context;

    public ContextModule(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
