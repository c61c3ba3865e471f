package app.injection;

import com.evsanor.dravino.android.core.DatabaseHelper;

import app.config.AppConfig;
import config.GeneralInfo;
import services.ServiceRepository;
import settings.UserSettings;

/**
 * The content component's module of the reader's data sources (pages, page store, index and
 * cursor, book repository): it carries what they are built from, the services, the app's version
 * facts, the local database, the app's configuration and the user's settings. AppStartup makes it
 * when it builds the content component (ReaderComponent).
 */
public final class DataSourceModule {
    /** The first flag the start passes (false); no caller in the tree shows what it switches. */
    public final boolean option;
    public final ServiceRepository serviceManager;
    public final GeneralInfo generalInfo;
    public final DatabaseHelper databaseHelper;
    public final AppConfig appConfiguration;
    public final UserSettings userSettings;

    public DataSourceModule(boolean option, ServiceRepository serviceManager, GeneralInfo generalInfo,
                            DatabaseHelper databaseHelper, AppConfig appConfiguration, UserSettings userSettings) {
        this.option = option;
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
        this.databaseHelper = databaseHelper;
        this.appConfiguration = appConfiguration;
        this.userSettings = userSettings;
    }
}
