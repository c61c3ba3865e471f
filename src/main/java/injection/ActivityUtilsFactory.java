package injection;

import app.injection.AppContext;
import app.injection.EmptyController;
import app.navigation.ActivityUtils;

import javax.inject.Provider;

/**
 * The navigation binding: the app's router, which the start (app.di.AppStartup) puts into
 * {@link AppContext#routerHolder} before it builds the component.
 */
public final class ActivityUtilsFactory implements Provider<ActivityUtils> {
    private final EmptyController module;

    public ActivityUtilsFactory(EmptyController module) {
        this.module = module;
    }

    @Override
    public ActivityUtils get() {
        return AppContext.getInstance().getRouter();
    }
}
