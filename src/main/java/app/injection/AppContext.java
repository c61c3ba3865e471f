package app.injection;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountSettingsMigration;

import app.config.AppConfig;
import app.navigation.ActivityUtils;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.Service;
import services.ServiceRepository;
import prefs.ReadingSettings;
import settings.UserSettings;

/**
 * The app's shared objects, created once when the app starts (see app.di.AppStartup) and reached
 * from everywhere through {@link #getInstance()} (also named {@link #get()}, {@link #instance()}
 * and {@link #getComponent()} by callers).
 */
public class AppContext {

    private static volatile AppContext instance;

    /** The application context. */
    public final Context context;

    /** The app's configuration. */
    public final AppConfig appConfiguration;

    /** The user's settings (callers also name them settings). */
    public final UserSettings userSettings;
    public final UserSettings settings;

    /**
     * The steps that move an account's settings to another service, run in this order by
     * app.account.AccountSettingsMigrator; the app registers them when it starts.
     */
    public final List<AccountSettingsMigration> accountSettingsMigrations = new ArrayList<>();

    /** The app's database; callers name it databaseHelper, dbManager or storage. */
    public final DatabaseHelper databaseHelper;
    public final DatabaseHelper dbManager;
    public final DatabaseHelper storage;

    /** The user's library: the issues held on the device (callers name it myLibrary and myLibrary()). */
    public final com.evsanor.dravino.android.core.mylibrary.Library myLibrary = new com.evsanor.dravino.android.core.mylibrary.Library();

    public com.evsanor.dravino.android.core.mylibrary.Library myLibrary() {
        return myLibrary;
    }

    /** The features switched on in this run (AppStartup enables those of its StartupArgs). */
    public final app.startup.FeatureRegistry featureRegistry = new app.startup.FeatureRegistry();

    /** The steps run once at start by app.init.AppInitializer. */
    public final app.init.InitializerConfig initializerConfig = new app.init.InitializerConfig();

    /** The slot of the app's navigation (its router), set when the app starts. */
    public final RouterHolder routerHolder = new RouterHolder();

    /** Answers catalog questions (items by id, filtered item lists) for the current service. */
    public final com.evsanor.dravino.android.core.catalog.CatalogService catalogService =
            new com.evsanor.dravino.android.core.catalog.CatalogService();

    public com.evsanor.dravino.android.core.catalog.CatalogService getCatalogService() {
        return catalogService;
    }

    /** The content services; starts with the one the configuration names, as the current service. */
    private final ServiceRepository serviceManager = new ServiceRepository();

    /** Reports the errors the app catches and carries on from. */
    public final com.evsanor.dravino.android.core.utils.ErrorReporter errorReporter =
            new com.evsanor.dravino.android.core.utils.ErrorReporter();

    /** The words of the downloaded issues, for searching the library. */
    private final com.evsanor.dravino.android.core.mylibrary.SearchIndex searchIndex =
            new com.evsanor.dravino.android.core.mylibrary.SearchIndex();

    public com.evsanor.dravino.android.core.mylibrary.SearchIndex getSearchIndex() {
        return searchIndex;
    }

    /** The app-wide module the components are built with (see app.di.AppStartup). */
    public AppModule appModule;

    /** The bottom navigation bar of the launcher; set when the app starts (callers also name it navigationBarMode). */
    public routing.NavigationBarMode navBarDataProvider;

    /** Keeps the signed-in account's settings on the current service. */
    public app.account.AccountService accountService;

    /** Adds the app's parameters to rich-media links of issues; set at start when the configuration asks for one (kym). */
    public he.RichMediaLinkExtender webLinkExtender;

    /** Whether the content services can be reached; the routers are given it. */
    public final services.ServiceReachability serviceReachability;

    /** The app-wide dependencies module the feature components are built from. */
    public final ContextModule dependencies;

    /** Downloads issue files; set at start (app.di.AppStartup). */
    public app.download.DownloadClient downloadClient;

    /** The e-books of the current service; set at start. */
    public books.BooksManager booksManager;

    /** Phone or tablet layout, fixed at start from the tablet check. */
    public app.ui.ScreenType screenType;

    /** Handles the links the app is opened with. */
    public final javax.inject.Provider<app.navigation.DeepLinkHandler> deepLinkHandler =
            new javax.inject.Provider<app.navigation.DeepLinkHandler>() {
                private app.navigation.DeepLinkHandler handler;

                @Override
                public synchronized app.navigation.DeepLinkHandler get() {
                    if (handler == null) {
                        handler = new app.navigation.DeepLinkHandler(serviceManager);
                    }
                    return handler;
                }
            };

    /** The user's profile on each service (one source for the app). */
    public final javax.inject.Provider<profile.ProfileSource> profileSourceProvider =
            new javax.inject.Provider<profile.ProfileSource>() {
                private profile.ProfileSource source;

                @Override
                public synchronized profile.ProfileSource get() {
                    if (source == null) {
                        source = new profile.ProfileSource();
                    }
                    return source;
                }
            };

    /**
     * Creates the one instance for the app's start (app.di.AppStartup, from the Application class)
     * with the app's configuration, and sets up the parts that only need the context.
     */
    public static synchronized AppContext initialize(Context context, AppModule appModule) {
        AppContext created = new AppContext(context, new AppConfig());
        created.appModule = appModule;
        created.accountService = new app.account.AccountService(created.serviceManager, created.userSettings.preferences);
        onboarding.OnboardingState.instance = new onboarding.OnboardingState(created.userSettings.preferences);
        instance = created;
        return created;
    }

    public routing.NavigationBarMode getNavigationBarMode() {
        return navBarDataProvider;
    }

    public app.account.AccountService accountService() {
        return accountService;
    }

    protected AppContext(Context context, AppConfig appConfiguration) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appConfiguration = appConfiguration;
        this.userSettings = new UserSettings(this.context);
        this.settings = userSettings;
        DatabaseHelper.init(this.context);
        this.databaseHelper = new DatabaseHelper();
        this.dbManager = databaseHelper;
        this.storage = databaseHelper;
        serviceManager.add(new Service(1, appConfiguration.appName, appConfiguration.server.url));
        this.serviceReachability = new services.ServiceReachability(this.context);
        this.dependencies = new ContextModule(this.context);
    }

    /**
     * The one instance; set when the app starts.
     *
     * @throws IllegalStateException when called before the app has started
     */
    public static AppContext getInstance() {
        AppContext current = instance;
        if (current == null) {
            throw new IllegalStateException("AppContext is not initialized: the Application class sets it up at start");
        }
        return current;
    }

    public static AppContext get() {
        return getInstance();
    }

    public static AppContext instance() {
        return getInstance();
    }

    public static AppContext getComponent() {
        return getInstance();
    }

    public AppConfig appConfiguration() {
        return appConfiguration;
    }

    public AppConfig getAppConfiguration() {
        return appConfiguration;
    }

    public AppConfig getConfig() {
        return appConfiguration;
    }

    public AppConfig getAppConfig() {
        return appConfiguration;
    }

    public AppConfig appConfig() {
        return appConfiguration;
    }

    public UserSettings userSettings() {
        return userSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public UserSettings settings() {
        return userSettings;
    }

    public UserSettings getSettings() {
        return userSettings;
    }

    /** The reader's preferences (text scale, article view, cleanup...), one for the app; made on first use. */
    private com.evsanor.dravino.android.core.ReadingPrefs readingPrefs;

    public synchronized com.evsanor.dravino.android.core.ReadingPrefs getReadingPrefs() {
        if (readingPrefs == null) {
            readingPrefs = new com.evsanor.dravino.android.core.ReadingPrefs(context);
        }
        return readingPrefs;
    }

    private ReadingSettings readingSettings;

    /** The reader's settings, created on first use. */
    public synchronized ReadingSettings getReadingSettings() {
        if (readingSettings == null) {
            readingSettings = new ReadingSettings(context);
        }
        return readingSettings;
    }

    public ServiceRepository getServiceManager() {
        return serviceManager;
    }

    public ServiceRepository serviceManager() {
        return serviceManager;
    }

    public ServiceRepository getServiceRepository() {
        return serviceManager;
    }

    public ServiceRepository serviceRepository() {
        return serviceManager;
    }

    public ServiceRepository services() {
        return serviceManager;
    }

    public ServiceRepository getServicesRepository() {
        return serviceManager;
    }

    public ServiceRepository getServiceRegistry() {
        return serviceManager;
    }

    /** The user's session: the services and the current one. */
    public ServiceRepository getSession() {
        return serviceManager;
    }

    /** Holds the app's router (AppRouter, or DrawerRouter for the drawer edition). */
    public static final class RouterHolder {
        public ActivityUtils router;
    }

    /** The app's navigation; callers name it router, navigator, navigation, activity utils or navigation controller. */
    public ActivityUtils getRouter() {
        return routerHolder.router;
    }

    public ActivityUtils router() {
        return routerHolder.router;
    }

    public ActivityUtils getNavigator() {
        return routerHolder.router;
    }

    public ActivityUtils getNavigation() {
        return routerHolder.router;
    }

    public ActivityUtils navigation() {
        return routerHolder.router;
    }

    public ActivityUtils getActivityUtils() {
        return routerHolder.router;
    }

    public ActivityUtils navigationController() {
        return routerHolder.router;
    }

    public ActivityUtils getNavigationController() {
        return routerHolder.router;
    }

    public ActivityUtils getRouterController() {
        return routerHolder.router;
    }
}
