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
import config.AppConfig;
import config.ReaderConfig;
import config.ReadingPrefs;
import data.DataFactory;
import data.DataModule;
import dialogs.DialogFactory;
import downloads.DownloadManagerFactory;
import factories.IndexedFactory;
import factories.MergedFactory;
import fragments.BundleFragment;
import fragments.PublicationsFragment;
import injection.ActivityUtilsFactory;
import injection.AppModule;
import injection.CacheStoreFactory;
import injection.ConfigModule;
import injection.ContextBoundFactory;
import injection.ContextFactory;
import injection.ModuleFactory;
import injection.NetworkModule;
import injection.ProfileStoreFactory;
import injection.StoreFactory;
import injection.ViewModelFactory;
import navigation.NavigationModule;
import payment.PaymentViewModel;
import payment.PaymentViewModelFactory;
import permissions.PermissionsModule;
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
import settings.FeatureFlags;
import settings.FeatureFlagsFactory;
import settings.RemoteConfig;
import settings.RemoteConfigFactory;
import settings.Session;
import settings.SessionFactory;
import settings.SettingsFactory;
import settings.SettingsProvider;
import settings.SyncFactory;
import settings.SyncService;
import store.LibraryStore;
import store.ProfileStore;
import util.ActivityUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Builds the application's object graph once, in the constructor, and injects fragments from it.
 * Every field holds a provider, not an instance.
 */
public final class AppComponentImpl implements AppComponent {
    public final AppModule module;
    public wm.a_2<Context> context;
    public wm.a_2<AppConfig> appConfig;
    public wm.a_2<ActivityUtils> activityUtils;
    public wm.a_2<ReaderConfig> readerConfig;
    public wm.a_2<ReadingPrefs> readingPrefs;
    public wm.a_2<DownloadManagerFactory> downloadManagerFactory;
    public wm.a_2<AnalyticsTracker> analyticsTracker;
    public wm.a_2<ProfileStore> profileStore;
    public wm.a_2<LibraryStore> libraryStore;
    public wm.a_2<CacheStore> cacheStore;
    public wm.a_2<SyncService> syncService;
    public wm.a_2<ArticleRepository> articleRepository;
    public wm.a_2<BookmarkCache> bookmarkCache;
    public wm.a_2<ClockProvider> clockProvider;
    public wm.a_2<CoreServices> coreServices;
    public wm.a_2<ServiceRepository> serviceRepository;
    public wm.a_2<ReaderSession> readerSession;
    public wm.a_2<FeatureFlags> featureFlags;
    public wm.a_2<PageRepository> pageRepository;
    public wm.a_2<BookmarkStore> bookmarkStore;
    public wm.a_2<Tracker> tracker;
    public wm.a_2<RemoteConfig> remoteConfig;
    public wm.a_2<SettingsProvider> settingsProvider;
    public wm.a_2<Session> session;
    public wm.a_2<ReaderService> readerService;
    public wm.a_2<DialogFactory> dialogFactory;
    public wm.a_2<DownloadService> downloadService;
    public wm.a_2<ResourceProvider> resourceProvider;
    public wm.a_2<PaymentViewModel> paymentViewModel;
    public wm.a_2<PublicationsViewModel> publicationsViewModel;
    public wm.a_2<PublicationViewModel> publicationViewModel;
    public wm.a_2<CollectionViewModel> collectionViewModel;
    public wm.a_2<CatalogViewModel> catalogViewModel;
    public wm.a_2<BundleViewModel> bundleViewModel;
    public wm.a_2<Map<Class<? extends ViewModel>, wm.a_2<ViewModel>>> viewModelProviders;
    public wm.a_2<ViewModelFactory> viewModelFactory;
    public wm.a_2<WorkerFactory> workerFactory;

    /**
     * Bindings are created in dependency order: each factory receives fields assigned above it. A
     * new binding must be placed after everything it takes, or it is handed a null field.
     */
    public AppComponentImpl(
            DataModule dataModule,
            AppModule appModule,
            NetworkModule networkModule,
            ConfigModule configModule,
            NavigationModule navigationModule,
            PermissionsModule permissionsModule,
            AppComponentImpl$Holder holder) {
        module = appModule;
        // The context field is assigned inside this call, before MergedFactory uses it, and is
        // never wrapped in kl.b_2.
        wm.a_2 appConfigProvider = MergedFactory.create(context = new ContextFactory(networkModule));
        Object uninitialized = kl.b_2.c;
        // This step repeats for most bindings: a provider is wrapped in kl.b_2 unless it already
        // is one, so none is wrapped twice. Dependents below receive the wrapped form.
        this.appConfig = !(appConfigProvider instanceof kl.b_2) ? new kl.b_2<>(appConfigProvider) : appConfigProvider;
        // activityUtils, downloadManagerFactory, cacheStore, syncService, articleRepository,
        // readerSession, dialogFactory and the view-model bindings are stored unwrapped.
        activityUtils = new ActivityUtilsFactory(configModule);
        wm.a_2 readerConfigProvider = IndexedFactory.create(context);
        if (!(readerConfigProvider instanceof kl.b_2)) {
            readerConfigProvider = new kl.b_2<>(readerConfigProvider);
        }
        this.readerConfig = readerConfigProvider;
        // Gets the wrapped readerConfig, since readerConfigProvider was reassigned above.
        wm.a_2 readingPrefsProvider = RepositoryFactory.createReadingPrefs(context, this.appConfig, activityUtils, readerConfigProvider);
        if (!(readingPrefsProvider instanceof kl.b_2)) {
            readingPrefsProvider = new kl.b_2<>(readingPrefsProvider);
        }
        readingPrefs = readingPrefsProvider;
        wm.a_2<AppConfig> appConfigForDownloads = this.appConfig;
        // Takes the wrapped readingPrefs and appConfig providers.
        this.downloadManagerFactory = new PairedFactory(readingPrefsProvider, appConfigForDownloads, 2);
        wm.a_2 analyticsProvider = new ModuleFactory(networkModule);
        analyticsTracker = !(analyticsProvider instanceof kl.b_2) ? new kl.b_2<>(analyticsProvider) : analyticsProvider;
        wm.a_2 profileStoreProvider = ProfileStoreFactory.create(networkModule, context);
        if (!(profileStoreProvider instanceof kl.b_2)) {
            profileStoreProvider = new kl.b_2<>(profileStoreProvider);
        }
        profileStore = profileStoreProvider;
        // Receives analyticsTracker and profileStore already in wrapped form.
        StoreFactory libraryStoreFactory = StoreFactory.create(networkModule, context, analyticsTracker, profileStoreProvider);
        wm.a_2 libraryStoreProvider;
        if ((Object) libraryStoreFactory instanceof kl.b_2) {
            libraryStoreProvider = libraryStoreFactory;
        } else {
            libraryStoreProvider = new kl.b_2<>(libraryStoreFactory);
        }
        libraryStore = libraryStoreProvider;
        wm.a_2<AppConfig> appConfigForCache = this.appConfig;
        wm.a_2<Context> contextForCache = context;
        wm.a_2<ReaderConfig> readerConfigForCache = this.readerConfig;
        // cacheStore and syncService are assigned and kept as typed locals in one step, so the
        // repository below gets the very same objects.
        CacheStoreFactory cacheStoreFactory = (CacheStoreFactory) (cacheStore = new CacheStoreFactory(networkModule, appConfigForCache, contextForCache, readerConfigForCache, libraryStoreProvider));
        ModuleFactory syncServiceFactory = (ModuleFactory) (syncService = new ModuleFactory(navigationModule));
        SyncFactory syncFactory = SyncFactory.InstanceHolder.INSTANCE;
        articleRepository = new StoreFactory(networkModule, cacheStoreFactory, syncServiceFactory, syncFactory, 1);
        wm.a_2 bookmarkCacheProvider = BindingFactories.createBookmarkCache(libraryStoreProvider);
        bookmarkCache = !(bookmarkCacheProvider instanceof kl.b_2) ? new kl.b_2<>(bookmarkCacheProvider) : bookmarkCacheProvider;
        // InstanceHolder singletons go through the same wrapping check as built providers.
        wm.a_2 clockFactory = ClockFactory.InstanceHolder.INSTANCE;
        this.clockProvider = !(clockFactory instanceof kl.b_2) ? new kl.b_2<>(clockFactory) : clockFactory;
        wm.a_2 coreServicesProvider = RepositoryFactory.createCoreServices(context, readingPrefs, this.readerConfig, this.appConfig);
        if (!(coreServicesProvider instanceof kl.b_2)) {
            coreServicesProvider = new kl.b_2<>(coreServicesProvider);
        }
        coreServices = coreServicesProvider;
        wm.a_2 serviceRepositoryProvider = ServiceFactory.createServiceRepository(context, coreServicesProvider, this.readerConfig, this.appConfig, this.clockProvider);
        if (!(serviceRepositoryProvider instanceof kl.b_2)) {
            serviceRepositoryProvider = new kl.b_2<>(serviceRepositoryProvider);
        }
        serviceRepository = serviceRepositoryProvider;
        // readerSession must exist before pageRepository, which takes it a few steps below.
        readerSession = new DataFactory(dataModule, serviceRepositoryProvider);
        wm.a_2 featureFlagsFactory = FeatureFlagsFactory.InstanceHolder.INSTANCE;
        if (!(featureFlagsFactory instanceof kl.b_2)) {
            featureFlagsFactory = new kl.b_2<>(featureFlagsFactory);
        }
        featureFlags = featureFlagsFactory;
        // featureFlagsFactory is the wrapped flag provider by this point.
        wm.a_2 pageRepositoryProvider = ServiceFactory.createPageRepository(bookmarkCache, this.clockProvider, readerSession, featureFlagsFactory, this.appConfig);
        pageRepository = !(pageRepositoryProvider instanceof kl.b_2) ? new kl.b_2<>(pageRepositoryProvider) : pageRepositoryProvider;
        wm.a_2 bookmarkStoreProvider = ArticleFactory.createBookmarkStore(libraryStore, analyticsTracker);
        bookmarkStore = !(bookmarkStoreProvider instanceof kl.b_2) ? new kl.b_2<>(bookmarkStoreProvider) : bookmarkStoreProvider;
        wm.a_2 trackerFactory = TrackerFactory.InstanceHolder.INSTANCE;
        tracker = !(trackerFactory instanceof kl.b_2) ? new kl.b_2<>(trackerFactory) : trackerFactory;
        wm.a_2 remoteConfigFactory = RemoteConfigFactory.InstanceHolder.INSTANCE;
        remoteConfig = !(remoteConfigFactory instanceof kl.b_2) ? new kl.b_2<>(remoteConfigFactory) : remoteConfigFactory;
        wm.a_2 settingsFactory = SettingsFactory.InstanceHolder.INSTANCE;
        settingsProvider = !(settingsFactory instanceof kl.b_2) ? new kl.b_2<>(settingsFactory) : settingsFactory;
        wm.a_2 sessionFactory = SessionFactory.InstanceHolder.INSTANCE;
        if (!(sessionFactory instanceof kl.b_2)) {
            sessionFactory = new kl.b_2<>(sessionFactory);
        }
        session = sessionFactory;
        wm.a_2 readerServiceProvider = ServiceFactory.createReaderService(bookmarkStore, tracker, remoteConfig, settingsProvider, sessionFactory);
        readerService = !(readerServiceProvider instanceof kl.b_2) ? new kl.b_2<>(readerServiceProvider) : readerServiceProvider;
        wm.a_2<Context> contextForDialogs = context;
        dialogFactory = new ContextBoundFactory(navigationModule, contextForDialogs);
        wm.a_2<LibraryStore> libraryStoreForDownloads = libraryStore;
        wm.a_2 downloadServiceProvider = new IndexedFactory(libraryStoreForDownloads, 6);
        downloadService = !(downloadServiceProvider instanceof kl.b_2) ? new kl.b_2<>(downloadServiceProvider) : downloadServiceProvider;
        wm.a_2<Context> contextForResources = context;
        // dialogFactory and resourceProvider are bound to the same context provider.
        ContextBoundFactory resourceProviderFactory = new ContextBoundFactory(permissionsModule, contextForResources);
        wm.a_2 resourceProviderBinding;
        if ((Object) resourceProviderFactory instanceof kl.b_2) {
            resourceProviderBinding = resourceProviderFactory;
        } else {
            resourceProviderBinding = new kl.b_2<>(resourceProviderFactory);
        }
        resourceProvider = resourceProviderBinding;
        // Nine dependencies, all assigned above; resourceProviderBinding and readingPrefs are the
        // wrapped forms.
        paymentViewModel = PaymentViewModelFactory.create(articleRepository, pageRepository, readerService, dialogFactory, readerSession, this.appConfig, downloadService, resourceProviderBinding, readingPrefs);
        wm.a_2<ResourceProvider> resources = resourceProvider;
        // These five view-model bindings depend only on the resource provider.
        publicationsViewModel = new MergedFactory(resources, 5);
        publicationViewModel = new MergedFactory(resources, 4);
        collectionViewModel = new MergedFactory(resources, 3);
        catalogViewModel = new IndexedFactory(resources, 7);
        bundleViewModel = new MergedFactory(resources, 6);
        // Seven entries follow, one per key class. The LinkedHashMap keeps them in insertion
        // order, and putting a key twice would replace its provider.
        kl.c_2.b_2 mapBuilder = kl.c_2.a(7);
        wm.a_2<DownloadManagerFactory> downloadManagerProvider = this.downloadManagerFactory;
        LinkedHashMap downloadMap = mapBuilder.a;
        // A null provider fails here with a NullPointerException carrying the message "provider",
        // before the map is built.
        Objects.requireNonNull(downloadManagerProvider, "provider");
        downloadMap.put(DownloadManagerFactory.class, downloadManagerProvider);
        wm.a_2<PaymentViewModel> paymentProvider = paymentViewModel;
        LinkedHashMap paymentMap = mapBuilder.a;
        Objects.requireNonNull(paymentProvider, "provider");
        paymentMap.put(PaymentViewModel.class, paymentProvider);
        wm.a_2<PublicationsViewModel> publicationsProvider = publicationsViewModel;
        LinkedHashMap publicationsMap = mapBuilder.a;
        Objects.requireNonNull(publicationsProvider, "provider");
        publicationsMap.put(PublicationsViewModel.class, publicationsProvider);
        wm.a_2<PublicationViewModel> publicationProvider = publicationViewModel;
        LinkedHashMap publicationMap = mapBuilder.a;
        Objects.requireNonNull(publicationProvider, "provider");
        publicationMap.put(PublicationViewModel.class, publicationProvider);
        wm.a_2<CollectionViewModel> collectionProvider = collectionViewModel;
        LinkedHashMap collectionMap = mapBuilder.a;
        Objects.requireNonNull(collectionProvider, "provider");
        collectionMap.put(CollectionViewModel.class, collectionProvider);
        wm.a_2<CatalogViewModel> catalogProvider = catalogViewModel;
        LinkedHashMap catalogMap = mapBuilder.a;
        Objects.requireNonNull(catalogProvider, "provider");
        catalogMap.put(CatalogViewModel.class, catalogProvider);
        wm.a_2<BundleViewModel> bundleProvider = bundleViewModel;
        LinkedHashMap bundleMap = mapBuilder.a;
        Objects.requireNonNull(bundleProvider, "provider");
        bundleMap.put(BundleViewModel.class, bundleProvider);
        // viewModelProviders is set to the finished map in the same expression that hands it to
        // the ViewModel factory. Any entry for the map must be put before this line.
        wm.a_2 viewModelFactoryProvider = BindingFactories.createViewModelFactory(viewModelProviders = mapBuilder.a());
        viewModelFactory = !(viewModelFactoryProvider instanceof kl.b_2) ? new kl.b_2<>(viewModelFactoryProvider) : viewModelFactoryProvider;
        wm.a_2<Context> contextForWorkers = context;
        // Created last; nothing else in this constructor depends on it.
        wm.a_2 workerFactoryProvider = new DataFactory(permissionsModule, contextForWorkers);
        workerFactory = !(workerFactoryProvider instanceof kl.b_2) ? new kl.b_2<>(workerFactoryProvider) : workerFactoryProvider;
    }

    /**
     * The download manager comes straight from the app module, not from downloadManagerFactory.
     * The ViewModel factory is read from its provider on each injection.
     */
    public void inject(PublicationsFragment fragment) {
        fragment.downloadManager = ModuleFactory.provideDownloadManager(module);
        fragment.viewModelFactory = viewModelFactory.get();
    }

    /**
     * Same injection as for PublicationsFragment.
     */
    public void inject(BundleFragment fragment) {
        fragment.downloadManager = ModuleFactory.provideDownloadManager(module);
        fragment.viewModelFactory = viewModelFactory.get();
    }
}
