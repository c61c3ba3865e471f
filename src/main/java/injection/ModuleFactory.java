package injection;

import app.download.DownloadStatusService;
import app.injection.AppContext;
import app.injection.AppModule;
import app.injection.ContextModule;
import app.modules.CoreModule;
import settings.SyncService;

import javax.inject.Provider;

/**
 * The app component's module-bound bindings; the module picks the product: the context module gives
 * the app's analytics tracker (AppContext.getAnalyticsTracker), the core module the sync service.
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class ModuleFactory implements Provider {
    private final Object module;

    public ModuleFactory(ContextModule module) {
        this.module = module;
    }

    public ModuleFactory(CoreModule module) {
        this.module = module;
    }

    /** The download manager the app module gives the screens: the running app's download status service. */
    public static DownloadStatusService provideDownloadManager(AppModule module) {
        return AppContext.getInstance().getDownloadService();
    }

    @Override
    public Object get() {
        if (module instanceof ContextModule) {
            return AppContext.getInstance().getAnalyticsTracker();
        }
        return new SyncService();
    }
}
