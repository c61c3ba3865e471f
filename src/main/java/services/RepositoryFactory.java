package services;

import android.content.Context;

import app.config.AppConfig;
import app.injection.AppContext;
import app.navigation.ActivityUtils;
import com.evsanor.dravino.android.core.CoreServices;
import com.evsanor.dravino.android.core.ReadingPrefs;
import config.ReaderConfig;

import javax.inject.Provider;

/** The app component's bindings of the reading preferences and the reader's core services. */
public final class RepositoryFactory {
    private RepositoryFactory() {
    }

    /** The running app's reading preferences (one instance for the app and the graph). */
    public static Provider<ReadingPrefs> createReadingPrefs(Provider<Context> context, Provider<AppConfig> config,
            Provider<ActivityUtils> activityUtils, Provider<ReaderConfig> readerConfig) {
        return () -> AppContext.getInstance().getReadingPrefs();
    }

    public static Provider<CoreServices> createCoreServices(Provider<Context> context, Provider<ReadingPrefs> prefs,
            Provider<ReaderConfig> readerConfig, Provider<AppConfig> config) {
        return () -> new CoreServices(context.get(), prefs.get(), readerConfig.get(), config.get());
    }
}
