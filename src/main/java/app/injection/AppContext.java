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
    /** The app's database under the name the collection records use (storage().database()). */
    public DatabaseHelper storage() {
        return storage;
    }

    /** The app's database itself, opened on first use (IssueArticlesPresenter.saveState writes through it). */
    public final javax.inject.Provider<android.database.sqlite.SQLiteDatabase> database = DatabaseHelper::database;

    /** The user's library: the issues held on the device (callers name it myLibrary and myLibrary()). */
    public final com.evsanor.dravino.android.core.mylibrary.Library myLibrary = new com.evsanor.dravino.android.core.mylibrary.Library();

    /** The library's issues that a subscription gave (the reader's page view opens them without premium). */
    public com.evsanor.dravino.android.core.mylibrary.SubscribedIssues getSubscriptions() {
        return new com.evsanor.dravino.android.core.mylibrary.SubscribedIssues(myLibrary);
    }

    public com.evsanor.dravino.android.core.mylibrary.Library myLibrary() {
        return myLibrary;
    }

    /** The user's library (app.dispatch.CallbackAdapter kind 27 names it getLibrary()). */
    public com.evsanor.dravino.android.core.mylibrary.Library getLibrary() {
        return myLibrary;
    }

    /** The features switched on in this run (AppStartup enables those of its StartupArgs). */
    public final app.startup.FeatureRegistry featureRegistry = new app.startup.FeatureRegistry();

    /** The steps run once at start by app.init.AppInitializer. */
    public final app.init.InitializerConfig initializerConfig = new app.init.InitializerConfig();

    /** The slot of the app's navigation (its router), set when the app starts. */
    public final RouterHolder routerHolder = new RouterHolder();

    /** What the signed-in user has: linked login providers and the titles in "my newspapers". */
    public final state.UserState userState = new state.UserState();

    /** Answers catalog questions (items by id, filtered item lists) for the current service. */
    public final com.evsanor.dravino.android.core.catalog.CatalogService catalogService =
            new com.evsanor.dravino.android.core.catalog.CatalogService();

    /** The current service's catalog questions (findByCid, find, getPublication) under the name the screens use. */
    public com.evsanor.dravino.android.core.catalog.CatalogService getCatalog() {
        return getCatalogService();
    }

    public com.evsanor.dravino.android.core.catalog.CatalogService getCatalogService() {
        return catalogService;
    }

    /** {@link #getCatalog()} under the name app.dispatch.ActionCallback (kind 17) uses. */
    public com.evsanor.dravino.android.core.catalog.CatalogService catalog() {
        return getCatalog();
    }

    /**
     * The source of the titles a collection's screen shows (collections.CollectionsSupplier): the
     * catalog service.
     */
    public com.evsanor.dravino.android.core.catalog.CatalogService getCollectionsSource() {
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

    /**
     * The app-wide bindings for the screens built outside the generated graph; set at start
     * (app.di.AppStartup). Some callers name it appComponent: the start sets both to the same object.
     */
    public AppComponent component;
    public AppComponent appComponent;

    /** The navigation item the user is on (the feed screens compare their mode with it). */
    public final app.navigation.MenuInteractor menuInteractor = new app.navigation.MenuInteractor();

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

    /** The installed app's version facts (the about screen and the content-source module read them). */
    public final config.GeneralInfo generalInfo;

    /** Downloads issue files; set at start (app.di.AppStartup). */
    public app.download.DownloadClient downloadClient;

    /** The e-books of the current service; set at start. */
    public books.BooksManager booksManager;

    /** Phone or tablet layout, fixed at start from the tablet check. */
    public app.ui.ScreenType screenType;

    /** Firebase Analytics (a stand-in in this build), which the Firebase tracker and the gallery log to. */
    public com.google.firebase.analytics.FirebaseAnalytics analytics() {
        return com.google.firebase.analytics.FirebaseAnalytics.getInstance(context);
    }

    /** The events the screens report (page views, navigation, payment confirmation ...), handed to {@link #getAnalyticsTracker()}. */
    public final app.analytics.AppAnalytics analytics;

    /** {@link #analytics} as the purchase screen's "Continue" sends what it holds (app.ui.click2.ClickDispatcher kind 23). */
    public app.analytics.AppAnalytics getAnalytics() {
        return analytics;
    }

    /** The analytics the reader reports each shown article to (the app's analytics). */
    public final app.analytics.AppAnalytics articleTracker;

    /** The analytics the search screens report to (the app's analytics). */
    public final app.analytics.AppAnalytics searchAnalytics;

    private dialogs.DialogFactory dialogFactory;

    /** The app's dialogs (error, alert and progress dialogs). */
    public synchronized dialogs.DialogFactory getDialogs() {
        if (dialogFactory == null) {
            dialogFactory = new dialogs.DialogFactory(context);
        }
        return dialogFactory;
    }

    public dialogs.DialogFactory dialogs() {
        return getDialogs();
    }

    private data.NewspaperDao newspaperDao;

    /** The saved titles of the app's database, made on first use. */
    public synchronized data.NewspaperDao getNewspaperDao() {
        if (newspaperDao == null) {
            newspaperDao = new data.NewspaperDao(databaseHelper);
        }
        return newspaperDao;
    }

    /** The app's handler of user actions; set at start (app.di.AppStartup). */
    public app.actions.ActionHandler actionHandler;

    /** The catalog's titles selected by a filter (the catalog screens and the drawer router read them). */
    public final com.evsanor.dravino.android.core.catalog.NewspaperProvider newspaperProvider =
            new com.evsanor.dravino.android.core.catalog.NewspaperProvider();

    public com.evsanor.dravino.android.core.catalog.NewspaperProvider getNewspaperProvider() {
        return newspaperProvider;
    }

    /**
     * The catalog source the "my newspapers" repository (app.data.QueryHolder type 8) looks titles up
     * in by cid (lookup.CidLookup): the catalog's titles of the current service.
     */
    public final com.evsanor.dravino.android.core.catalog.NewspaperProvider dataSourceService = newspaperProvider;

    /** The catalog's titles and bundles of the current service; set at start (app.di.AppStartup). */
    public catalog.CatalogController catalogController;

    /** Loads and places the ads of the feeds; set at start. */
    public app.feed.AdManager adManager;

    /** The download status the screens watch (featured content). */
    public final app.download.DownloadStatusService downloadService = new app.download.DownloadStatusService();

    public app.download.DownloadStatusService getDownloadService() {
        return downloadService;
    }

    private app.session.UserSession userSession;

    /** The reader's session: its preferences and the issue being read. */
    public synchronized app.session.UserSession getUserSession() {
        if (userSession == null) {
            userSession = new app.session.UserSession(context);
        }
        return userSession;
    }

    /** The account subscription state of each service (the catalog, the start and the smart flow presenter read it). */
    public final app.account.SubscriptionStateRepository subscriptionRepository =
            new app.account.SubscriptionStateRepository(serviceManager);

    /** The bundles the current service last listed (app.subscription.ResponseMapper saves get-bundles answers here). */
    public final com.evsanor.dravino.android.core.catalog.bundles.BundleStore bundleStore =
            new com.evsanor.dravino.android.core.catalog.bundles.BundleStore();

    public com.evsanor.dravino.android.core.catalog.bundles.BundleStore getBundleStore() {
        return bundleStore;
    }

    /**
     * A new access/purchase flow for an issue or article, started from a screen of the given host
     * activity (callers name it newArticleRequest, getArticleRequest and createAccessRequest);
     * the caller fills it in and starts it.
     */
    public requests.ArticleRequest newArticleRequest(app.dravino.rx.HostActivity activity) {
        return new requests.ArticleRequest(activity);
    }

    public requests.ArticleRequest getArticleRequest(app.dravino.rx.HostActivity activity) {
        return newArticleRequest(activity);
    }

    public requests.ArticleRequest createAccessRequest(app.dravino.rx.HostActivity activity) {
        return newArticleRequest(activity);
    }

    /**
     * Logs the reading, purchase and search milestones (callers name it paymentTracker and tracker;
     * the start hands it to the components as the tracker they bind).
     */
    public final analytics.PaymentTracker paymentTracker = new analytics.PaymentTracker();
    public final analytics.PaymentTracker tracker = paymentTracker;
    /** {@link #tracker} as the search suggestions read it (AppContext.getComponent().trackerProvider). */
    public final analytics.PaymentTracker trackerProvider = paymentTracker;
    private analytics.AnalyticsTracker analyticsTracker;

    /**
     * The sponsored hotspot the reader is in and the issue being read, which the analytics add to
     * their hits (app.analytics.ScreenTracker, analytics.AnalyticsTrackerImpl); made on first use.
     */
    private app.task.DownloadTask readingState;

    public synchronized app.task.DownloadTask readingState() {
        if (readingState == null) {
            readingState = new app.task.DownloadTask(context);
        }
        return readingState;
    }

    /**
     * The tracker of the screens' views and events, made on first use (the app's component provides
     * the same one): it hands each to comScore (app.analytics.AnalyticsListener), Firebase Analytics
     * (app.analytics.FirebaseAnalyticsTracker), Google Analytics (app.analytics.ScreenTracker: it
     * sends only when the configuration enables it with a tracking id) and the log
     * (analytics.AnalyticsTrackerImpl).
     */
    public synchronized analytics.AnalyticsTracker getAnalyticsTracker() {
        if (analyticsTracker == null) {
            analyticsTracker = new app.analytics.AnalyticsTrackers(
                    new app.analytics.AnalyticsListener(),
                    new app.analytics.FirebaseAnalyticsTracker(analytics()),
                    new app.analytics.ScreenTracker(context, appConfiguration, readingState(), serviceManager),
                    new analytics.AnalyticsTrackerImpl(readingState()));
        }
        return analyticsTracker;
    }

    /** {@link #tracker} as the share actions report to it (app.dispatch.ActionCallback kind 14: reportShare). */
    public final analytics.PaymentTracker screenTracker = paymentTracker;

    /** The module of the content source's repositories that the start hands to the components. */
    public final data.DataModule contentSource = new data.DataModule();

    /** Builds the holders of the feeds' cells (the view types of FeedAdapter); the RSS hub list's adapter uses it (app.publications.hub.RssHeaderAdapter). */
    public final app.social.BlockHolderFactory feedProvider = new app.social.BlockHolderFactory();

    /** The sign-in options of this installation, registered at start (app.di.AppStartup). */
    public final app.social.LoginProviders loginProviders = new app.social.LoginProviders();

    /** The remote configuration (its defaults until the server's configuration is read). */
    public final app.config.RemoteConfig remoteConfig = new app.config.RemoteConfig();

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

    /** Follows whose session the app runs (the account signed in to the current service); one for the app. */
    public final javax.inject.Provider<app.account.AuthController> authControllerProvider =
            new javax.inject.Provider<app.account.AuthController>() {
                private app.account.AuthController controller;

                @Override
                public synchronized app.account.AuthController get() {
                    if (controller == null) {
                        controller = new app.account.AuthController(serviceManager);
                    }
                    return controller;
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
        // The ad views are made by the module's ad provider (app.ads.BannerAdProvider).
        created.adProvider = appModule != null ? appModule.adProvider : null;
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

    /** The reader's translation settings (the automatic translation answers). */
    public final translation.TranslationSettings translation;

    /** The device's identifiers (advertising id, vendor id) sent with access requests. */
    public final com.evsanor.dravino.android.core.DeviceInfo deviceInfo;

    protected AppContext(Context context, AppConfig appConfiguration) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appConfiguration = appConfiguration;
        this.deviceInfo = new com.evsanor.dravino.android.core.DeviceInfo(this.context);
        this.userSettings = new UserSettings(this.context);
        this.settings = userSettings;
        DatabaseHelper.init(this.context);
        this.databaseHelper = new DatabaseHelper();
        this.dbManager = databaseHelper;
        this.storage = databaseHelper;
        serviceManager.add(new Service(1, appConfiguration.appName, appConfiguration.server.url));
        this.serviceReachability = new services.ServiceReachability(this.context);
        this.dependencies = new ContextModule(this.context);
        this.generalInfo = new config.GeneralInfo(this.context);
        this.analytics = new app.analytics.AppAnalytics(this::getAnalyticsTracker);
        this.translation = new translation.TranslationSettings(this.context);
        this.searchAnalytics = this.analytics;
        this.articleTracker = this.analytics;
    }

    /**
     * The one instance; set when the app starts.
     *
     * @throws IllegalStateException when called before the app has started
     */
    private final data.DataProvider dataProvider = new data.DataProvider();

    /** What the app knows of a service's account (data.DataProvider). */
    public data.DataProvider getDataProvider() {
        return dataProvider;
    }

    public static AppContext getInstance() {
        AppContext current = instance;
        if (current == null) {
            throw new IllegalStateException("AppContext is not initialized: the Application class sets it up at start");
        }
        return current;
    }

    /** The Piano ID sign-in's settings (app.piano.PianoIdLoginScreen). */
    public final app.settings.PianoSettings pianoSettings = new app.settings.PianoSettings();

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

    public AppConfig getConfiguration() {
        return appConfiguration;
    }

    /** The library's issues (the "my library" grid's items) under the name the toolbar's sort reads. */
    public com.evsanor.dravino.android.core.mylibrary.Library itemManager() {
        return myLibrary;
    }

    /** The smart flows' article queries (app.tasks2.BackgroundTask kind 14). */
    public final repository.ArticleQueries articleQueries = new repository.ArticleQueries();

    public repository.ArticleQueries articleRepository() {
        return articleQueries;
    }

    /** The app's link to Braze (engagement: the user's attributes), set by the start. */
    public analytics.AppboyProvider appboyProvider;

    /** The maker of the app's ad views (app.ads.BannerAdProvider, set by the start); null: no ads are shown. */
    public adproviders.AdProvider adProvider;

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

    /** The user's settings under the name the feed's text fitting reads them by (text size offset). */
    public UserSettings getTextSettings() {
        return userSettings;
    }

    /** The user's settings under the name the home feed reads them by. */
    public UserSettings appSettings() {
        return userSettings;
    }

    public UserSettings getSettings() {
        return userSettings;
    }

    /** The intents that open the app's screens (the article of a library issue ...). */
    public intents.AppIntents getIntents() {
        return new intents.AppIntents(context);
    }

    private theme.ThemeManager themeManager;

    /** The app's looks the user picks from in the settings; made on first use. */
    public synchronized theme.ThemeManager getThemeManager() {
        if (themeManager == null) {
            themeManager = new theme.ThemeManager(context, userSettings);
        }
        return themeManager;
    }

    /** Looks up catalog entries in the catalogs kept per service (the app's one repository, di.Components). */
    public repository.CatalogRepository getCatalogRepository() {
        return di.Components.get().getCatalogRepository();
    }

    /** The reader's preferences (text scale, article view, cleanup...), one for the app; made on first use. */
    private com.evsanor.dravino.android.core.ReadingPrefs readingPrefs;

    private final database.FilterSql filterSql = new database.FilterSql();

    /** Queries over the local copy of the catalog (the local store's counts). */
    public database.FilterSql getFilterSql() {
        return filterSql;
    }

    /** What the catalog holder searches the current catalog with (app.content.CatalogSource): the catalog service. */
    public com.evsanor.dravino.android.core.catalog.CatalogService getIssueFilterSelector() {
        return getCatalog();
    }

    /** The local copy of the catalog (CatalogCallable kind 0 reads a catalog's issues from it). */
    public database.FilterSql catalogDatabase() {
        return filterSql;
    }

    public synchronized com.evsanor.dravino.android.core.ReadingPrefs getReadingPrefs() {
        if (readingPrefs == null) {
            readingPrefs = new com.evsanor.dravino.android.core.ReadingPrefs(context);
        }
        return readingPrefs;
    }

    /** The reader's preferences under the name the reader's views use (preferences.viewOptions ...). */
    public com.evsanor.dravino.android.core.ReadingPrefs getPreferences() {
        return getReadingPrefs();
    }

    /** The reader's preferences under the name IConfigFactory callers use. */
    public com.evsanor.dravino.android.core.ReadingPrefs getReaderSettings() {
        return getReadingPrefs();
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
