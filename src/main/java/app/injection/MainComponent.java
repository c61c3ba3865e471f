/*
 * Builds the application-wide dependency graph once, in its constructor, by turning the stored
 * modules and the other arguments into javax.inject providers and chaining them. Each provider is
 * handed the providers it needs, so nothing is created until something calls get(). Most
 * service-level providers are wrapped with Dagger's DoubleCheck, which makes get() compute its
 * value once and then return that same object for the life of this component. The view-model
 * providers are collected into a class-keyed map that feeds one cached view-model factory, and
 * every provider stays in a public field for other code to read after construction.
 */
package app.injection;

import android.content.Context;

import activity.ActivityModule;
import analytics.AnalyticsFactory;
import analytics.PaymentTracker;
import analytics.PaymentTrackerFactory;
import app.articles.ArticleListViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import bookmarks.BookmarkProvider;
import bookmarks.ResourcesFactory;
import com.evsanor.dravino.android.core.CoreService;
import config.ApiConfig;
import app.config.AppConfig;
import config.GeneralInfo;
import content.ArticleProvider;
import content.DownloadProvider;
import data.DataModule;
import app.callbacks3.DevicesViewModel;
import di.ArticlesViewModel;
import dispatch.DispatcherViewModel;
import events.EventsSource;
import app.subscription.ViewModelFactory;
import library.LibraryPresenter;
import library.LibraryPresenterHolder;
import modules.ModuleDependencyProvider;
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

import javax.inject.Provider;

public final class MainComponent implements AppComponentRef {
  public Provider<PaymentTracker> settingsProvider;

  public Provider<EventsSource> analyticsProvider;

  public Provider<ArticlesViewModel> sessionProvider;

  public Provider<Context> contextProvider;

  public Provider<DevicesViewModel> prefsProvider;

  public Provider<DispatcherViewModel> dispatcherProvider;

  public Provider<ResourceProvider> databaseProvider;

  public Provider<ArticleListViewModel> cacheProvider;

  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public Provider<injection.ViewModelFactory> viewModelFactory;

  public Provider<GeneralInfo> networkProvider;

  public Provider<AppConfig> configProvider;

  public Provider<RepositoryProvider> repositoryProvider;

  public Provider<ArticleProvider> articleProvider;

  public Provider<DownloadProvider> downloadProvider;

  public Provider<SyncProvider> syncProvider;

  public Provider<SchedulerProvider> schedulerProvider;

  public Provider<StringResources> stringsProvider;

  public Provider<ApiConfig> apiProvider;

  public Provider<CoreService> coreServiceProvider;

  public Provider<ServiceRepository> feedProvider;

  public Provider<TrialEligibilityRepository> pageProvider;

  public Provider<BookmarkProvider> resourcesProvider;

  public Provider<SavedItemsRepository> bookmarkProvider;

  public Provider<AppConfig> appConfigurationProvider;

  public Provider<settings.UserSettings> userSettingsProvider;

  public Provider<android.net.ConnectivityManager> networkConnectionProvider;

  public Provider<app.repository.PaymentRepository> paymentRepositoryProvider;

  public final AppModule appModule;

  public final DataModule dataModule;

  public final ContextModule contextModule;

  public final SharedModule sharedModule;

  /**
   * The raw Provider local is assigned to typed fields, and that is what the unchecked
   * suppression covers. The Builder argument is not read here.
   */
  @SuppressWarnings("unchecked")
  public MainComponent(ContextModule contextModuleParam,
      DataModule repositoryModuleParam, DataModule dataModuleParam, AppModule appModuleParam,
      PaymentTracker articlesModuleParam, EmptyController viewLifecycleOwnerParam,
      SharedModule sharedModuleParam, ActivityModule activityModuleParam,
      Builder builder) {
    // The four modules are kept as final fields. All the providers below are built from the
    // constructor arguments, not read back from these fields.
    this.appModule = appModuleParam;
    this.dataModule = dataModuleParam;
    this.contextModule = contextModuleParam;
    this.sharedModule = sharedModuleParam;

    // sessionProvider combines settingsProvider and analyticsProvider, so both must be assigned
    // first. None of these three is wrapped here, so any caching is up to their own code.
    this.settingsProvider = new InstanceProvider(articlesModuleParam);
    this.analyticsProvider = new ModuleProvider(appModuleParam);
    this.sessionProvider = ViewModelFactory.create(settingsProvider, analyticsProvider);
    this.contextProvider = new ContextProvider(contextModuleParam);
    this.prefsProvider = new DependencyProvider(dataModuleParam, contextProvider);
    // dispatcherProvider is built from a shared holder instance rather than from a constructor
    // argument.
    this.dispatcherProvider = AnalyticsFactory.createDispatcher(Confirm3DSServiceProvider.InstanceHolder.INSTANCE);
    // Scoped providers are wrapped in a CachingProvider unless they already are one.
    Provider provider = new injection.ContextBoundFactory(activityModuleParam, contextProvider);
    // The instanceof test keeps an already-caching provider from being wrapped a second time.
    // Either way, the field ends up holding one object, and every consumer given that field shares
    // its cached value.
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.databaseProvider = provider;
    // cacheProvider reads databaseProvider, so the ArticleListViewModel it builds always sits on
    // the single cached ResourceProvider.
    this.cacheProvider = ViewModelProviderHolder.createArticleList(databaseProvider);
    // The expected size of 5 matches the five entries put below.
    MapProviderFactory.Builder mapProviderFactoryBuilder = MapProviderFactory.builder(5);
    // Objects.requireNonNull throws NullPointerException with the message "provider" if a field is
    // still null, so a wrong assignment order fails here at construction and not later at lookup.
    Objects.requireNonNull(sessionProvider, "provider");
    mapProviderFactoryBuilder.put(ArticlesViewModel.class, sessionProvider);
    Objects.requireNonNull(prefsProvider, "provider");
    mapProviderFactoryBuilder.put(DevicesViewModel.class, prefsProvider);
    Objects.requireNonNull(dispatcherProvider, "provider");
    mapProviderFactoryBuilder.put(DispatcherViewModel.class, dispatcherProvider);
    Objects.requireNonNull(cacheProvider, "provider");
    mapProviderFactoryBuilder.put(ArticleListViewModel.class, cacheProvider);
    // The LibraryPresenter entry comes from a static holder constant, so it gets no null check.
    mapProviderFactoryBuilder.put(LibraryPresenter.class, LibraryPresenterHolder.InstanceHolder.INSTANCE);
    // The map holds the field providers themselves. A view model fetched through it follows that
    // provider's own caching, not the map's.
    this.viewModelsProvider = mapProviderFactoryBuilder.build();
    // A single cached factory is built over the map, so every consumer of viewModelFactory shares
    // one factory instance.
    provider = ViewModelProviderHolder.createFactory(viewModelsProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.viewModelFactory = provider;
    provider = AnalyticsFactory.createNetworkConfig(contextProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.networkProvider = provider;
    provider = PaymentTrackerFactory.createAppConfig(contextProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.configProvider = provider;
    provider = new ModuleProvider(contextModuleParam);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.repositoryProvider = provider;
    provider = ArticleProviderFactory.create(contextModuleParam, contextProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.articleProvider = provider;
    // downloadProvider takes repositoryProvider and articleProvider. Moving this above their
    // assignments would pass null into the factory.
    provider = DownloadProviderFactory.create(contextModuleParam, contextProvider, repositoryProvider, articleProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.downloadProvider = provider;
    provider = ViewModelProviderHolder.createSync(downloadProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.syncProvider = provider;
    // Wrapping the shared scheduler holder gives each component instance its own cached
    // SchedulerProvider.
    provider = SchedulerFactory.InstanceHolder.INSTANCE;
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.schedulerProvider = provider;
    this.stringsProvider = new InstanceProvider(viewLifecycleOwnerParam);
    // api, core and feed form a chain, each built from the previous one plus the context, config
    // and network providers. Because config and network are cached, all three see the same
    // AppConfig and GeneralInfo.
    provider = ServiceProviderFactory.createApi(
        contextProvider, 
        configProvider, 
        stringsProvider, 
        networkProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.apiProvider = provider;
    provider = ServiceProviderFactory.createCore(contextProvider,
        apiProvider,
        networkProvider, configProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.coreServiceProvider = provider;
    provider = ServiceFactory.createRepository(contextProvider,
        coreServiceProvider, 
        networkProvider, 
        configProvider, 
        schedulerProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.feedProvider = provider;
    // pageProvider joins repositoryModuleParam with feedProvider and is not wrapped. It must
    // follow feedProvider's assignment.
    this.pageProvider = new ModuleDependencyProvider(repositoryModuleParam, feedProvider);
    provider = ResourcesFactory.InstanceHolder.INSTANCE;
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.resourcesProvider = provider;
    // bookmarkProvider is built last in the chain because it reads sync, scheduler, page,
    // resources and config, all of which must already be set.
    provider = ServiceFactory.createSavedItems(syncProvider, schedulerProvider, pageProvider, resourcesProvider, configProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.bookmarkProvider = provider;
    // The payment confirmation screen's bindings (app.article.view.PaymentConfirmationFragment reads
    // them under these names): the app configuration is configProvider's; the others are scoped.
    this.appConfigurationProvider = configProvider;
    // The lambda runs on the first get(), not at construction, so AppContext.getInstance() only
    // has to be ready by then. Later calls return the same UserSettings.
    this.userSettingsProvider = DoubleCheck.provider(
        (Provider<settings.UserSettings>) () -> AppContext.getInstance().getUserSettings());
    // The ConnectivityManager is looked up from the cached Context on first use, cast, and then
    // reused.
    this.networkConnectionProvider = DoubleCheck.provider(
        (Provider<android.net.ConnectivityManager>) () -> (android.net.ConnectivityManager)
            contextProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE));
    // The first get() builds a PaymentService from configProvider, networkConnectionProvider,
    // userSettingsProvider and contextProvider. This may trigger the first creation of each of
    // those, and the PaymentRepository made from it is then returned on every later call.
    this.paymentRepositoryProvider = DoubleCheck.provider(
        (Provider<app.repository.PaymentRepository>) () -> new app.repository.PaymentRepository(
            new app.api.PaymentService(configProvider.get(), networkConnectionProvider.get(), true,
                userSettingsProvider.get(), contextProvider.get())));
  }
}
