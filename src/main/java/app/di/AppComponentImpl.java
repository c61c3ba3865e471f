/*
 * Builds the app's dependency graph: the constructor turns the six modules it is given into a
 * chain of providers and stores them in public fields, creating each provider only after the
 * providers it takes. Most bindings are wrapped in DoubleCheck, so the first get() creates the
 * object and later calls return that same object; the others stay plain factories. The view-model
 * providers are collected into a class-keyed map that feeds one shared ViewModelFactory. The two
 * inject methods hand that factory to fragments, together with a download manager from the app
 * module.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import analytics.AnalyticsTracker;
import bindings.BindingFactories;
import app.catalog.BundleViewModel;
import cache.BookmarkCache;
import cache.BookmarkStore;
import cache.CacheStore;
import cache.DownloadService;
import app.catalog3.CatalogViewModel;
import clock.ClockFactory;
import clock.ClockProvider;
import clock.Tracker;
import clock.TrackerFactory;
import collections.CollectionViewModel;
import com.evsanor.dravino.android.core.CoreServices;
import app.config.AppConfig;
import config.ReaderConfig;
import com.evsanor.dravino.android.core.ReadingPrefs;
import data.DataFactory;
import data.DataModule;
import dialogs.DialogFactory;
import downloads.DownloadManagerFactory;
import factories.IndexedFactory;
import factories.MergedFactory;
import bundles.BundleFragment;
import app.publications.PublicationsFragment;
import injection.ActivityUtilsFactory;
import app.injection.AppModule;
import injection.CacheStoreFactory;
import app.injection.EmptyController;
import injection.ContextBoundFactory;
import app.injection.ContextProvider;
import injection.ModuleFactory;
import app.injection.ContextModule;
import injection.ProfileStoreFactory;
import injection.StoreFactory;
import injection.ViewModelFactory;
import app.modules.CoreModule;
import payment.PaymentViewModel;
import payment.PaymentViewModelFactory;
import app.viewmodel.ViewModelModule;
import providers.PairedFactory;
import publication.hub.PublicationViewModel;
import ui.publications.PublicationsViewModel;
import repository.ArticleRepository;
import repository.PageRepository;
import repository.ReaderService;
import services.ArticleFactory;
import services.RepositoryFactory;
import services.ResourceProvider;
import services.ServiceFactory;
import services.ServiceRepository;
import services.WorkerFactory;
import session.ReaderSession;
import features.FeatureFlags;
import settings.FeatureFlagsFactory;
import app.config.RemoteConfig;
import settings.RemoteConfigFactory;
import settings.Session;
import settings.Preferences;
import launcher.MainViewModel;
import app.injection.AppContext;
import settings.SessionFactory;
import settings.SettingsFactory;
import settings.SettingsProvider;
import settings.SyncFactory;
import settings.SyncService;
import store.LibraryStore;
import store.ProfileStore;
import app.navigation.ActivityUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import javax.inject.Provider;

/**
 * Every Provider field is filled once in the constructor, and callers obtain instances lazily by
 * calling get() on these fields.
 */
public final class AppComponentImpl implements AppComponent {
    public final AppModule module;
    public Provider<Context> context;
    public Provider<AppConfig> appConfig;
    public Provider<ActivityUtils> activityUtils;
    public Provider<ReaderConfig> readerConfig;
    public Provider<ReadingPrefs> readingPrefs;
    public Provider<DownloadManagerFactory> downloadManagerFactory;
    public Provider<AnalyticsTracker> analyticsTracker;
    public Provider<ProfileStore> profileStore;
    public Provider<LibraryStore> libraryStore;
    public Provider<CacheStore> cacheStore;
    public Provider<SyncService> syncService;
    public Provider<ArticleRepository> articleRepository;
    public Provider<BookmarkCache> bookmarkCache;
    public Provider<ClockProvider> clockProvider;
    public Provider<CoreServices> coreServices;
    public Provider<ServiceRepository> serviceRepository;
    public Provider<ReaderSession> readerSession;
    public Provider<FeatureFlags> featureFlags;
    public Provider<PageRepository> pageRepository;
    public Provider<BookmarkStore> bookmarkStore;
    public Provider<Tracker> tracker;
    public Provider<RemoteConfig> remoteConfig;
    public Provider<SettingsProvider> settingsProvider;
    public Provider<Session> session;
    public Provider<ReaderService> readerService;
    public Provider<DialogFactory> dialogFactory;
    public Provider<DownloadService> downloadService;
    public Provider<ResourceProvider> resourceProvider;
    public Provider<PaymentViewModel> paymentViewModel;
    public Provider<PublicationsViewModel> publicationsViewModel;
    public Provider<PublicationViewModel> publicationViewModel;
    public Provider<CollectionViewModel> collectionViewModel;
    public Provider<CatalogViewModel> catalogViewModel;
    public Provider<BundleViewModel> bundleViewModel;
    /**
     * Filled with the built map provider near the end of the constructor; the ViewModelFactory
     * binding is created from this same provider.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;
    public Provider<ViewModelFactory> viewModelFactoryProvider;
    public Provider<WorkerFactory> workerFactory;
    /** The app's own preferences (Main reads them at start). */
    public Provider<Preferences> preferencesProvider;
    /** The launcher's start flow view model. */
    public Provider<MainViewModel> mainViewModel;

    /**
     * Order matters here: later factories read each field as soon as it is assigned, so moving a
     * line above the binding it uses would pass a null provider to a factory.
     */
    public AppComponentImpl(
            DataModule dataModule,
            AppModule appModule,
            ContextModule networkModule,
            EmptyController configModule,
            CoreModule navigationModule,
            ViewModelModule permissionsModule) {
        // Kept for the inject methods, which ask it for a download manager on every call.
        module = appModule;
        // The context field is assigned inside this expression, so every later binding that takes
        // a context shares this one ContextProvider.
        Provider appConfigProvider = MergedFactory.create(context = new ContextProvider(networkModule));
        // The instanceof test avoids wrapping a provider that already caches. Otherwise
        // DoubleCheck makes appConfig one instance per component, created on the first get(). The
        // same pattern repeats for each scoped binding below.
        this.appConfig = !(appConfigProvider instanceof DoubleCheck) ? DoubleCheck.provider(appConfigProvider) : appConfigProvider;
        // Not wrapped in DoubleCheck, so this line adds no caching and each get() goes to the
        // factory.
        activityUtils = new ActivityUtilsFactory(configModule);
        Provider readerConfigProvider = IndexedFactory.create(context);
        if (!(readerConfigProvider instanceof DoubleCheck)) {
            readerConfigProvider = DoubleCheck.provider(readerConfigProvider);
        }
        this.readerConfig = readerConfigProvider;
        // Reading prefs receive the scoped appConfig and readerConfig providers, so they share
        // those instances.
        Provider readingPrefsProvider = RepositoryFactory.createReadingPrefs(context, this.appConfig, activityUtils, readerConfigProvider);
        if (!(readingPrefsProvider instanceof DoubleCheck)) {
            readingPrefsProvider = DoubleCheck.provider(readingPrefsProvider);
        }
        readingPrefs = readingPrefsProvider;
        Provider<AppConfig> appConfigForDownloads = this.appConfig;
        // This unwrapped factory over reading prefs and app config is later registered in the
        // view-model map.
        this.downloadManagerFactory = new PairedFactory(readingPrefsProvider, appConfigForDownloads, 2);
        Provider analyticsProvider = new ModuleFactory(networkModule);
        analyticsTracker = !(analyticsProvider instanceof DoubleCheck) ? DoubleCheck.provider(analyticsProvider) : analyticsProvider;
        Provider profileStoreProvider = ProfileStoreFactory.create(networkModule, context);
        if (!(profileStoreProvider instanceof DoubleCheck)) {
            profileStoreProvider = DoubleCheck.provider(profileStoreProvider);
        }
        profileStore = profileStoreProvider;
        // The library store depends on the scoped analytics tracker and profile store, so both are
        // built just above.
        StoreFactory libraryStoreFactory = StoreFactory.create(networkModule, context, analyticsTracker, profileStoreProvider);
        Provider libraryStoreProvider;
        // The cast to Object keeps this instanceof test legal whatever the static relation between
        // StoreFactory and DoubleCheck. The two branches give the same result as the ternary form
        // used elsewhere.
        if ((Object) libraryStoreFactory instanceof DoubleCheck) {
            libraryStoreProvider = libraryStoreFactory;
        } else {
            libraryStoreProvider = DoubleCheck.provider(libraryStoreFactory);
        }
        libraryStore = libraryStoreProvider;
        Provider<AppConfig> appConfigForCache = this.appConfig;
        Provider<Context> contextForCache = context;
        Provider<ReaderConfig> readerConfigForCache = this.readerConfig;
        // The cacheStore field and this local point to the same unwrapped factory; the concrete
        // local is what articleRepository is built from.
        CacheStoreFactory cacheStoreFactory = (CacheStoreFactory) (cacheStore = new CacheStoreFactory(networkModule, appConfigForCache, contextForCache, readerConfigForCache, libraryStoreProvider));
        ModuleFactory syncServiceFactory = (ModuleFactory) (syncService = new ModuleFactory(navigationModule));
        SyncFactory syncFactory = SyncFactory.InstanceHolder.INSTANCE;
        // StoreFactory is reused here through a different constructor, and articleRepository is
        // left unwrapped.
        articleRepository = new StoreFactory(networkModule, cacheStoreFactory, syncServiceFactory, syncFactory, 1);
        Provider bookmarkCacheProvider = BindingFactories.createBookmarkCache(libraryStoreProvider);
        bookmarkCache = !(bookmarkCacheProvider instanceof DoubleCheck) ? DoubleCheck.provider(bookmarkCacheProvider) : bookmarkCacheProvider;
        // Instance-holder singletons such as this one still go through the DoubleCheck test.
        Provider clockFactory = ClockFactory.InstanceHolder.INSTANCE;
        this.clockProvider = !(clockFactory instanceof DoubleCheck) ? DoubleCheck.provider(clockFactory) : clockFactory;
        Provider coreServicesProvider = RepositoryFactory.createCoreServices(context, readingPrefs, this.readerConfig, this.appConfig);
        if (!(coreServicesProvider instanceof DoubleCheck)) {
            coreServicesProvider = DoubleCheck.provider(coreServicesProvider);
        }
        coreServices = coreServicesProvider;
        // The service repository takes the scoped coreServices and clockProvider, which is why
        // those two are assigned just before it.
        Provider serviceRepositoryProvider = ServiceFactory.createServiceRepository(context, coreServicesProvider, this.readerConfig, this.appConfig, this.clockProvider);
        if (!(serviceRepositoryProvider instanceof DoubleCheck)) {
            serviceRepositoryProvider = DoubleCheck.provider(serviceRepositoryProvider);
        }
        serviceRepository = serviceRepositoryProvider;
        // readerSession is unwrapped, and pageRepository below receives this provider rather than
        // an instance.
        readerSession = new DataFactory(dataModule, serviceRepositoryProvider);
        Provider featureFlagsFactory = FeatureFlagsFactory.InstanceHolder.INSTANCE;
        if (!(featureFlagsFactory instanceof DoubleCheck)) {
            featureFlagsFactory = DoubleCheck.provider(featureFlagsFactory);
        }
        featureFlags = featureFlagsFactory;
        // pageRepository combines the bookmark cache, clock, reader session, feature flags and app
        // config, so all five must be assigned by this point.
        Provider pageRepositoryProvider = ServiceFactory.createPageRepository(bookmarkCache, this.clockProvider, readerSession, featureFlagsFactory, this.appConfig);
        pageRepository = !(pageRepositoryProvider instanceof DoubleCheck) ? DoubleCheck.provider(pageRepositoryProvider) : pageRepositoryProvider;
        Provider bookmarkStoreProvider = ArticleFactory.createBookmarkStore(libraryStore, analyticsTracker);
        bookmarkStore = !(bookmarkStoreProvider instanceof DoubleCheck) ? DoubleCheck.provider(bookmarkStoreProvider) : bookmarkStoreProvider;
        Provider trackerFactory = TrackerFactory.InstanceHolder.INSTANCE;
        tracker = !(trackerFactory instanceof DoubleCheck) ? DoubleCheck.provider(trackerFactory) : trackerFactory;
        Provider remoteConfigFactory = RemoteConfigFactory.InstanceHolder.INSTANCE;
        remoteConfig = !(remoteConfigFactory instanceof DoubleCheck) ? DoubleCheck.provider(remoteConfigFactory) : remoteConfigFactory;
        Provider settingsFactory = SettingsFactory.InstanceHolder.INSTANCE;
        settingsProvider = !(settingsFactory instanceof DoubleCheck) ? DoubleCheck.provider(settingsFactory) : settingsFactory;
        Provider sessionFactory = SessionFactory.InstanceHolder.INSTANCE;
        if (!(sessionFactory instanceof DoubleCheck)) {
            sessionFactory = DoubleCheck.provider(sessionFactory);
        }
        session = sessionFactory;
        // Built from the five bindings created in the lines just above.
        Provider readerServiceProvider = ServiceFactory.createReaderService(bookmarkStore, tracker, remoteConfig, settingsProvider, sessionFactory);
        readerService = !(readerServiceProvider instanceof DoubleCheck) ? DoubleCheck.provider(readerServiceProvider) : readerServiceProvider;
        Provider<Context> contextForDialogs = context;
        dialogFactory = new ContextBoundFactory(navigationModule, contextForDialogs);
        Provider<LibraryStore> libraryStoreForDownloads = libraryStore;
        Provider downloadServiceProvider = new IndexedFactory(libraryStoreForDownloads, 6);
        downloadService = !(downloadServiceProvider instanceof DoubleCheck) ? DoubleCheck.provider(downloadServiceProvider) : downloadServiceProvider;
        Provider<Context> contextForResources = context;
        ContextBoundFactory resourceProviderFactory = new ContextBoundFactory(permissionsModule, contextForResources);
        Provider resourceProviderBinding;
        if ((Object) resourceProviderFactory instanceof DoubleCheck) {
            resourceProviderBinding = resourceProviderFactory;
        } else {
            resourceProviderBinding = DoubleCheck.provider(resourceProviderFactory);
        }
        resourceProvider = resourceProviderBinding;
        // The payment view model takes nine providers; this line adds no DoubleCheck around it.
        paymentViewModel = PaymentViewModelFactory.create(articleRepository, pageRepository, readerService, dialogFactory, readerSession, this.appConfig, downloadService, resourceProviderBinding, readingPrefs);
        Provider<ResourceProvider> resources = resourceProvider;
        // These five view-model bindings share the scoped resource provider. They differ only in
        // the factory class and the integer argument passed.
        publicationsViewModel = new MergedFactory(resources, 5);
        publicationViewModel = new MergedFactory(resources, 4);
        collectionViewModel = new MergedFactory(resources, 3);
        catalogViewModel = new IndexedFactory(resources, 7);
        bundleViewModel = new MergedFactory(resources, 6);
        // Collects each view-model provider under its class key; the ViewModelFactory looks
        // providers up in the resulting map.
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(7);
        Provider<DownloadManagerFactory> downloadManagerProvider = this.downloadManagerFactory;
        // requireNonNull fails fast with a NullPointerException carrying the message "provider" if
        // a binding was never assigned, instead of storing null in the map. Each entry below
        // repeats this guard.
        Objects.requireNonNull(downloadManagerProvider, "provider");
        mapBuilder.put(DownloadManagerFactory.class, downloadManagerProvider);
        Provider<PaymentViewModel> paymentProvider = paymentViewModel;
        Objects.requireNonNull(paymentProvider, "provider");
        mapBuilder.put(PaymentViewModel.class, paymentProvider);
        Provider<PublicationsViewModel> publicationsProvider = publicationsViewModel;
        Objects.requireNonNull(publicationsProvider, "provider");
        mapBuilder.put(PublicationsViewModel.class, publicationsProvider);
        Provider<PublicationViewModel> publicationProvider = publicationViewModel;
        Objects.requireNonNull(publicationProvider, "provider");
        mapBuilder.put(PublicationViewModel.class, publicationProvider);
        Provider<CollectionViewModel> collectionProvider = collectionViewModel;
        Objects.requireNonNull(collectionProvider, "provider");
        mapBuilder.put(CollectionViewModel.class, collectionProvider);
        Provider<CatalogViewModel> catalogProvider = catalogViewModel;
        Objects.requireNonNull(catalogProvider, "provider");
        mapBuilder.put(CatalogViewModel.class, catalogProvider);
        Provider<BundleViewModel> bundleProvider = bundleViewModel;
        Objects.requireNonNull(bundleProvider, "provider");
        mapBuilder.put(BundleViewModel.class, bundleProvider);
        // The launcher's view model, built from the graph's session and the start's account service.
        mainViewModel = () -> new MainViewModel(this.appConfig.get(), this.session.get(), AppContext.getInstance().accountService);
        mapBuilder.put(MainViewModel.class, mainViewModel);
        // viewModelProviders is set inside this call. The single ViewModelFactory it yields is
        // cached, so every injected fragment receives the same factory instance.
        Provider viewModelFactoryProvider = BindingFactories.createViewModelFactory(viewModelProviders = mapBuilder.build());
        this.viewModelFactoryProvider = !(viewModelFactoryProvider instanceof DoubleCheck) ? DoubleCheck.provider(viewModelFactoryProvider) : viewModelFactoryProvider;
        Provider<Context> contextForWorkers = context;
        // DataFactory is reused with the permissions module and the context to build the worker
        // factory, which is cached like the other scoped bindings.
        Provider workerFactoryProvider = new DataFactory(permissionsModule, contextForWorkers);
        workerFactory = !(workerFactoryProvider instanceof DoubleCheck) ? DoubleCheck.provider(workerFactoryProvider) : workerFactoryProvider;
        Provider<Context> contextForPreferences = context;
        // The lambda captures the local copy of the context provider. DoubleCheck yields one
        // Preferences per component, created on the first get().
        preferencesProvider = DoubleCheck.provider(() -> new Preferences(contextForPreferences.get()));
    }

    /**
     * Writes the fragment's fields directly: the download manager is requested from the app module
     * on every call, while the view-model factory is the shared cached instance.
     */
    public void inject(PublicationsFragment fragment) {
        fragment.downloadManager = ModuleFactory.provideDownloadManager(module);
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    /**
     * Uses the same wiring as the PublicationsFragment overload.
     */
    public void inject(BundleFragment fragment) {
        fragment.downloadManager = ModuleFactory.provideDownloadManager(module);
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }
}
