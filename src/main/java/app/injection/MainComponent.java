package app.injection;

import android.content.Context;

import activity.ActivityModule;
import analytics.AnalyticsFactory;
import analytics.PaymentTracker;
import analytics.PaymentTrackerFactory;
import app.articles.ArticleListViewModel;
import binding.CachingProvider;
import binding.ProviderMapFactory;
import bookmarks.BookmarkProvider;
import bookmarks.ResourcesFactory;
import com.evsanor.dravino.android.core.CoreService;
import config.ApiConfig;
import config.AppConfig;
import config.NetworkConfig;
import content.ArticleProvider;
import content.DownloadProvider;
import data.DataModule;
import app.callbacks3.DevicesViewModel;
import di.ArticlesModule;
import di.ArticlesViewModel;
import dispatch.DispatcherViewModel;
import events.EventsSource;
import app.subscription.ViewModelFactory;
import library.LibraryPresenter;
import library.LibraryPresenterHolder;
import modules.ModuleDependencyProvider;
import modules.RepositoryModule;
import app.callbacks4.Confirm3DSServiceProvider;
import app.callbacks4.TrialEligibilityRepository;
import repository.RepositoryProvider;
import resources.StringResources;
import saved.SavedItemsRepository;
import scheduling.SchedulerFactory;
import scheduling.SchedulerProvider;
import shared.SharedModule;
import sync.SyncProvider;
import viewmodels.ViewModelProviderHolder;

import java.util.Map;
import java.util.Objects;

import services.ResourceProvider;
import services.ServiceFactory;
import services.ServiceProviderFactory;
import services.ServiceRepository;

import androidx.lifecycle.ViewModel;

import inject.ValueProvider;

/**
 * Builds every provider of this component in its constructor and keeps each one in a field, so
 * later providers and callers can reach it. Fields are filled in dependency order: a field that
 * has not been assigned yet is still null, and passing it to a factory would pass null.
 */
public final class MainComponent implements AppComponentRef {
  public ValueProvider<PaymentTracker> settingsProvider;

  public ValueProvider<EventsSource> analyticsProvider;

  public ValueProvider<ArticlesViewModel> sessionProvider;

  public ValueProvider<Context> contextProvider;

  public ValueProvider<DevicesViewModel> prefsProvider;

  public ValueProvider<DispatcherViewModel> dispatcherProvider;

  public ValueProvider<ResourceProvider> databaseProvider;

  public ValueProvider<ArticleListViewModel> cacheProvider;

  public ValueProvider<Map<Class<? extends ViewModel>, ValueProvider<ViewModel>>> viewModelsProvider;

  public ValueProvider<ViewModelFactoryProvider> viewModelFactory;

  public ValueProvider<NetworkConfig> networkProvider;

  public ValueProvider<AppConfig> configProvider;

  public ValueProvider<RepositoryProvider> repositoryProvider;

  public ValueProvider<ArticleProvider> articleProvider;

  public ValueProvider<DownloadProvider> downloadProvider;

  public ValueProvider<SyncProvider> syncProvider;

  public ValueProvider<SchedulerProvider> schedulerProvider;

  public ValueProvider<StringResources> stringsProvider;

  public ValueProvider<ApiConfig> apiProvider;

  public ValueProvider<CoreService> coreServiceProvider;

  public ValueProvider<ServiceRepository> feedProvider;

  public ValueProvider<TrialEligibilityRepository> pageProvider;

  public ValueProvider<BookmarkProvider> resourcesProvider;

  public ValueProvider<SavedItemsRepository> bookmarkProvider;

  public final AppModule appModule;

  public final DataModule dataModule;

  public final ContextModule contextModule;

  public final SharedModule sharedModule;

  /**
   * The raw ValueProvider local is assigned to typed fields, and that is what the unchecked
   * suppression covers. The Builder argument is not read here.
   */
  @SuppressWarnings("unchecked")
  public MainComponent(ContextModule contextModuleParam,
      RepositoryModule repositoryModuleParam, DataModule dataModuleParam, AppModule appModuleParam,
      ArticlesModule articlesModuleParam, ViewLifecycleOwner viewLifecycleOwnerParam,
      SharedModule sharedModuleParam, ActivityModule activityModuleParam,
      Builder builder) {
    this.appModule = appModuleParam;
    this.dataModule = dataModuleParam;
    this.contextModule = contextModuleParam;
    this.sharedModule = sharedModuleParam;

    // These first providers are stored without a CachingProvider wrapper, unlike the ones wrapped
    // below.
    this.settingsProvider = new InstanceProvider(articlesModuleParam);
    this.analyticsProvider = new ModuleProvider(appModuleParam);
    // Takes settingsProvider and analyticsProvider, so both must be assigned before this line.
    this.sessionProvider = ViewModelFactory.create(settingsProvider, analyticsProvider);
    this.contextProvider = new ContextProvider(contextModuleParam);
    this.prefsProvider = new DependencyProvider(dataModuleParam, contextProvider);
    // INSTANCE is a static field, so every component passes the same object here.
    this.dispatcherProvider = AnalyticsFactory.createDispatcher(Confirm3DSServiceProvider.InstanceHolder.INSTANCE);
    // Scoped providers are wrapped in a CachingProvider unless they already are one.
    ValueProvider provider = new ActivityContextProvider(activityModuleParam, contextProvider);
    // Unused read of the caching provider's marker.
    Object uninitialized = CachingProvider.UNINITIALIZED;
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.databaseProvider = provider;
    // Reads databaseProvider after it has been wrapped, so the article list provider gets the
    // wrapped one.
    this.cacheProvider = ViewModelProviderHolder.createArticleList(databaseProvider);
    // Keyed by view model class. The argument equals the five entries put below, so keep the two
    // in step when adding or removing an entry.
    ProviderMapFactory.Builder mapProviderFactoryBuilder = ProviderMapFactory.builder(5);
    // Throws NullPointerException with the message "provider" if the field was not assigned above,
    // rather than putting a null value in the map.
    Objects.requireNonNull(sessionProvider, "provider");
    mapProviderFactoryBuilder.map.put(ArticlesViewModel.class, sessionProvider);
    Objects.requireNonNull(prefsProvider, "provider");
    mapProviderFactoryBuilder.map.put(DevicesViewModel.class, prefsProvider);
    Objects.requireNonNull(dispatcherProvider, "provider");
    mapProviderFactoryBuilder.map.put(DispatcherViewModel.class, dispatcherProvider);
    Objects.requireNonNull(cacheProvider, "provider");
    mapProviderFactoryBuilder.map.put(ArticleListViewModel.class, cacheProvider);
    // This static holder instance is put without a null check. ReaderComponent puts the same
    // object under the same key.
    mapProviderFactoryBuilder.map.put(LibraryPresenter.class, LibraryPresenterHolder.InstanceHolder.INSTANCE);
    this.viewModelsProvider = mapProviderFactoryBuilder.build();
    // Built only after the map is complete, because it receives the finished viewModelsProvider.
    provider = ViewModelProviderHolder.createFactory(viewModelsProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.viewModelFactory = provider;
    provider = AnalyticsFactory.createNetworkConfig(contextProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.networkProvider = provider;
    provider = PaymentTrackerFactory.createAppConfig(contextProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.configProvider = provider;
    provider = new ModuleProvider(contextModuleParam);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.repositoryProvider = provider;
    provider = ArticleProviderFactory.create(contextModuleParam, contextProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.articleProvider = provider;
    // Depends on repositoryProvider and articleProvider, so both must be assigned and wrapped
    // first.
    provider = DownloadProviderFactory.create(contextModuleParam, contextProvider, repositoryProvider, articleProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.downloadProvider = provider;
    provider = ViewModelProviderHolder.createSync(downloadProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.syncProvider = provider;
    // A static shared instance. If it is not already a CachingProvider, each component wraps it in
    // its own new wrapper. ResourcesFactory's instance below is handled the same way.
    provider = SchedulerFactory.InstanceHolder.INSTANCE;
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.schedulerProvider = provider;
    this.stringsProvider = new InstanceProvider(viewLifecycleOwnerParam);
    // Needs the context, config, strings and network providers. stringsProvider is assigned just
    // above for this call.
    provider = ServiceProviderFactory.createApi(
        contextProvider, 
        configProvider, 
        stringsProvider, 
        networkProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.apiProvider = provider;
    // Uses apiProvider, so the API provider must come first. coreServiceProvider in turn feeds the
    // repository below.
    provider = ServiceProviderFactory.createCore(contextProvider,
        apiProvider,
        networkProvider, configProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.coreServiceProvider = provider;
    provider = ServiceFactory.createRepository(contextProvider,
        coreServiceProvider, 
        networkProvider, 
        configProvider, 
        schedulerProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.feedProvider = provider;
    // Left unwrapped. It takes feedProvider, so it cannot move above the repository assignment.
    this.pageProvider = new ModuleDependencyProvider(repositoryModuleParam, feedProvider);
    provider = ResourcesFactory.InstanceHolder.INSTANCE;
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.resourcesProvider = provider;
    // Must stay last, because it consumes the sync, scheduler, page, resources and config
    // providers, all assigned above.
    provider = ServiceFactory.createSavedItems(syncProvider, schedulerProvider, pageProvider, resourcesProvider, configProvider);
    if (!(provider instanceof CachingProvider)) {
      provider = new CachingProvider<>(provider);
    }
    this.bookmarkProvider = provider;
  }
}
