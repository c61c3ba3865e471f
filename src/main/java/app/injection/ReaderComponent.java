/*
 * Builds the reader graph in its constructor, starting with a context and app configuration, then
 * the providers derived from readerModuleParam, which feed one cached BookRepository. Next come
 * the view models that use that repository, then the network and service chain, and finally the
 * repository, download, sync and saved-items chain. Fourteen view-model providers are gathered
 * into a class-keyed map behind one cached factory. Providers wrapped with Dagger's DoubleCheck
 * compute their value on the first get() and return it afterwards, while the others are kept
 * exactly as built. After construction, openBookHelper and provideService hand out a new object on
 * every call.
 */
package app.injection;

import android.content.Context;

import app.callbacks2.ArticleSearchViewModel;
import search.FeedViewModel;
import app.callbacks2.SearchViewModel;
import app.callbacks2.HomeViewHolder;
import search.HomeViewModelFactory;
import app.callbacks2.HubViewModel;
import app.callbacks2.PublicationsViewModel;
import app.callbacks2.SearchViewModel2;

import java.util.Map;
import java.util.Objects;

import app.viewmodel.ViewModelModule;
import analytics.AnalyticsFactory;
import analytics.PaymentTracker;
import analytics.PaymentTrackerFactory;
import app.articles.ArticleListViewModel;
import dagger.internal.DoubleCheck;
import injection.ContextBoundFactory;
import dagger.internal.MapProviderFactory;
import books.BookRepository;
import app.books.open.OpenBookHelper;
import bookmarks.BookmarkProvider;
import bookmarks.ResourcesFactory;
import com.evsanor.dravino.android.core.CoreService;
import config.ApiConfig;
import app.config.AppConfig;
import config.GeneralInfo;
import content.ArticleProvider;
import content.DownloadProvider;
import app.callbacks3.DevicesViewModel;
import di.ArticlesViewModel;
import dispatch.DispatcherViewModel;
import events.EventsSource;
import factories.ReaderViewModelFactory;
import app.subscription.ViewModelFactory;
import app.mapping.MapperModule;
import hubs.HubRepository;
import app.content.FilterController;
import library.LibraryPresenter;
import library.LibraryPresenterHolder;
import modules.ModuleDependencyProvider;
import data.DataModule;
import pages.CombinedFactory;
import pages.PageLoader;
import app.callbacks4.Confirm3DSServiceProvider;
import app.callbacks4.TrialEligibilityRepository;
import reader.ReaderCursor;
import reader.ReaderIndex;
import reader.ReaderPage;
import reader.ReaderStore;
import reading.ReaderService;
import rendering.Renderer;
import repository.RepositoryProvider;
import resources.StringResources;
import saved.SavedItemsRepository;
import scheduling.SchedulerFactory;
import scheduling.SchedulerProvider;
import app.modules.CoreModule;
import sync.SyncProvider;
import tracking.TrackerViewModel;
import viewer.ReaderViewModel;
import viewmodels.ViewModelProviderHolder;

import services.ResourceProvider;
import services.ServiceFactory;
import services.ServiceProviderFactory;
import services.ServiceRepository;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

public final class ReaderComponent implements ReaderComponentRef {
  public Provider<Context> contextProvider;

  public Provider<AppConfig> configProvider;

  public Provider<PaymentTracker> settingsProvider;

  public Provider<EventsSource> eventsProvider;

  public Provider<ArticlesViewModel> sessionProvider;

  public Provider<DevicesViewModel> prefsProvider;

  public Provider<DispatcherViewModel> dispatcherProvider;

  public Provider<ResourceProvider> databaseProvider;

  public Provider<ArticleListViewModel> cacheProvider;

  public Provider<ReaderPage> pageProvider;

  public Provider<PageLoader> pageLoaderProvider;

  public Provider<ReaderStore> pageStoreProvider;

  public Provider<ReaderIndex> pageIndexProvider;

  public Provider<ReaderCursor> pageCursorProvider;

  public Provider<BookRepository> articleRepositoryProvider;

  public Provider<ReaderService> coreProvider;

  public Provider<ReaderViewModel> readerViewModelProvider;

  public Provider<TrackerViewModel> trackerProvider;

  public Provider<Renderer> rendererProvider;

  public Provider<PublicationsViewModel> publicationsProvider;

  public Provider<HubRepository> hubRepositoryProvider;

  public Provider<ArticleSearchViewModel> articleSearchProvider;

  public Provider<FilterController> hubSettingsProvider;

  public Provider<SearchViewModel2> searchProvider;

  public Provider<SearchViewModel> filterProvider;

  public Provider<StringResources> stringsProvider;

  public Provider<GeneralInfo> networkProvider;

  public Provider<ApiConfig> apiProvider;

  public Provider<CoreService> coreServiceProvider;

  public Provider<SchedulerProvider> schedulerProvider;

  public Provider<ServiceRepository> feedProvider;

  public Provider<FeedViewModel> feedViewModelProvider;

  public Provider<HubViewModel> hubProvider;

  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public Provider<injection.ViewModelFactory> viewModelFactory;

  public Provider<RepositoryProvider> repositoryProvider;

  public Provider<ArticleProvider> articleProvider;

  public Provider<DownloadProvider> downloadProvider;

  public Provider<SyncProvider> syncProvider;

  public Provider<TrialEligibilityRepository> trialEligibilityProvider;

  public Provider<BookmarkProvider> resourcesProvider;

  public Provider<SavedItemsRepository> bookmarkProvider;

  /** viewModelFactory under the name the search screen (SearchResultsController) reads. */
  public Provider<injection.ViewModelFactory> viewModelFactoryProvider;

  /** articleRepositoryProvider (the book catalogue) under the name the search screen reads. */
  public Provider<BookRepository> booksRepositoryProvider;

  public final AppModule appModule;

  /**
   * The unchecked suppression covers assigning the raw Provider local to typed fields. Fields
   * are filled in dependency order, because a field read before its assignment is still null.
   */
  @SuppressWarnings("unchecked")
  public ReaderComponent(ContextModule contextModuleParam,
      DataModule repositoryModuleParam, PaymentTracker articlesModuleParam,
      AppModule appModuleParam, EmptyController viewLifecycleOwnerParam,
      DataSourceModule readerModuleParam, CoreModule sharedModuleParam,
      ViewModelModule activityModuleParam, MapperModule hubModuleParam) {
    // Only appModule is kept as a field. Every other argument is consumed while the providers are
    // built.
    this.appModule = appModuleParam;

    // Context and config come first because most later providers take one or both. For example,
    // hubRepositoryProvider, hubSettingsProvider, searchProvider, filterProvider and
    // feedViewModelProvider all read configProvider.
    this.contextProvider = new ContextProvider(contextModuleParam);
    // Scoped providers are wrapped in a CachingProvider unless they already are one.
    Provider provider = PaymentTrackerFactory.createAppConfig(contextProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.configProvider = provider;
    this.settingsProvider = new InstanceProvider(articlesModuleParam);
    this.eventsProvider = new ModuleProvider(appModuleParam);
    // sessionProvider needs settingsProvider and eventsProvider, so it follows them. All three are
    // left unwrapped.
    this.sessionProvider = ViewModelFactory.create(settingsProvider, eventsProvider);
    // prefsProvider is built from contextProvider and is not wrapped.
    this.prefsProvider = new ViewModelProviderHolder(contextProvider, 5);
    this.dispatcherProvider = AnalyticsFactory.createDispatcher(Confirm3DSServiceProvider.InstanceHolder.INSTANCE);
    // The cached ResourceProvider here is shared by six consumers: cacheProvider,
    // publicationsProvider, articleSearchProvider, filterProvider, feedViewModelProvider and
    // hubProvider.
    provider = new ContextBoundFactory(activityModuleParam, contextProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.databaseProvider = provider;
    this.cacheProvider = ViewModelProviderHolder.createArticleList(databaseProvider);
    // readerModuleParam is the source of six providers: pageProvider, pageLoaderProvider,
    // pageStoreProvider, pageIndexProvider, pageCursorProvider and articleRepositoryProvider.
    provider = new InstanceProvider(readerModuleParam);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.pageProvider = provider;
    // pageLoaderProvider is the only one of the readerModuleParam providers left unwrapped, and in
    // this constructor only pageStoreProvider reads it.
    this.pageLoaderProvider = new ReaderModuleProvider(readerModuleParam, 0);
    provider = new ModuleDependencyProvider(readerModuleParam, pageLoaderProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.pageStoreProvider = provider;
    provider = new ModuleProvider(readerModuleParam);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.pageIndexProvider = provider;
    provider = new ReaderModuleProvider(readerModuleParam, 1);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.pageCursorProvider = provider;
    // The repository provider needs pageProvider, pageStoreProvider, pageIndexProvider and
    // pageCursorProvider to be assigned already. Because it is cached, one BookRepository is
    // shared by coreProvider, the reader, tracker, publications, article-search, filter and hub
    // view models, booksRepositoryProvider and provideService.
    provider = new BookRepositoryProvider(readerModuleParam, pageProvider, pageStoreProvider,
        pageIndexProvider, pageCursorProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.articleRepositoryProvider = provider;
    // readerViewModelProvider and trackerProvider both take coreProvider, so coreProvider is
    // assigned first. None of these three is wrapped.
    this.coreProvider = new ViewModelProviderHolder(articleRepositoryProvider, 7);
    this.readerViewModelProvider = new ReaderViewModelFactory(coreProvider, articleRepositoryProvider, 1);
    this.trackerProvider = new ViewModelFactory(articleRepositoryProvider, coreProvider, 1);
    // rendererProvider is cached and is read only by publicationsProvider.
    provider = new DependencyProvider(activityModuleParam, contextProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.rendererProvider = provider;
    this.publicationsProvider = new CombinedFactory(articleRepositoryProvider, databaseProvider, rendererProvider, 6);
    // hubRepositoryProvider and hubSettingsProvider both come from hubModuleParam plus
    // configProvider, and both are cached. The first feeds articleSearchProvider and the second
    // feeds searchProvider.
    provider = new DependencyProvider(hubModuleParam, configProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.hubRepositoryProvider = provider;
    this.articleSearchProvider = new ServiceProviderFactory(hubRepositoryProvider, articleRepositoryProvider,
        configProvider, databaseProvider, 4);
    provider = new ModuleDependencyProvider(hubModuleParam, configProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.hubSettingsProvider = provider;
    this.searchProvider = new ViewModelFactory(hubSettingsProvider, configProvider, 3);
    // This lambda is not wrapped, so each get() builds a new SearchViewModel. Its three arguments
    // come from cached providers, so every instance shares the same BookRepository,
    // ResourceProvider and AppConfig.
    this.filterProvider = () -> new SearchViewModel(articleRepositoryProvider.get(), databaseProvider.get(), configProvider.get());
    this.stringsProvider = new InstanceProvider(viewLifecycleOwnerParam);
    provider = AnalyticsFactory.createNetworkConfig(contextProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.networkProvider = provider;
    // apiProvider must follow networkProvider and stringsProvider, and coreServiceProvider in turn
    // reads apiProvider.
    provider = ServiceProviderFactory.createApi(contextProvider, configProvider, stringsProvider, networkProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.apiProvider = provider;
    provider = ServiceProviderFactory.createCore(contextProvider, apiProvider, networkProvider, configProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.coreServiceProvider = provider;
    provider = SchedulerFactory.InstanceHolder.INSTANCE;
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.schedulerProvider = provider;
    // feedProvider needs all four providers above it. feedViewModelProvider and
    // trialEligibilityProvider read it, so both come later.
    provider = ServiceFactory.createRepository(contextProvider, coreServiceProvider, networkProvider,
        configProvider, schedulerProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.feedProvider = provider;
    this.feedViewModelProvider = new CombinedFactory(databaseProvider, configProvider, feedProvider, 5);
    this.hubProvider = new CombinedFactory(articleRepositoryProvider, databaseProvider, configProvider, 7);
    // The expected size of 14 matches the fourteen entries below. Each requireNonNull stops
    // construction with a NullPointerException if a view-model provider field is still null.
    MapProviderFactory.Builder mapProviderFactoryBuilder = MapProviderFactory.builder(14);
    Objects.requireNonNull(sessionProvider, "provider");
    mapProviderFactoryBuilder.put(ArticlesViewModel.class, sessionProvider);
    Objects.requireNonNull(prefsProvider, "provider");
    mapProviderFactoryBuilder.put(DevicesViewModel.class, prefsProvider);
    Objects.requireNonNull(dispatcherProvider, "provider");
    mapProviderFactoryBuilder.put(DispatcherViewModel.class, dispatcherProvider);
    Objects.requireNonNull(cacheProvider, "provider");
    mapProviderFactoryBuilder.put(ArticleListViewModel.class, cacheProvider);
    mapProviderFactoryBuilder.put(LibraryPresenter.class, LibraryPresenterHolder.InstanceHolder.INSTANCE);
    Objects.requireNonNull(readerViewModelProvider, "provider");
    mapProviderFactoryBuilder.put(ReaderViewModel.class, readerViewModelProvider);
    Objects.requireNonNull(trackerProvider, "provider");
    mapProviderFactoryBuilder.put(TrackerViewModel.class, trackerProvider);
    // HomeViewHolder and LibraryPresenter are mapped to static holder constants, which is why they
    // get no null check.
    mapProviderFactoryBuilder.put(HomeViewHolder.class, HomeViewModelFactory.InstanceHolder.INSTANCE);
    Objects.requireNonNull(publicationsProvider, "provider");
    mapProviderFactoryBuilder.put(PublicationsViewModel.class, publicationsProvider);
    Objects.requireNonNull(articleSearchProvider, "provider");
    mapProviderFactoryBuilder.put(ArticleSearchViewModel.class, articleSearchProvider);
    Objects.requireNonNull(searchProvider, "provider");
    mapProviderFactoryBuilder.put(SearchViewModel2.class, searchProvider);
    Objects.requireNonNull(filterProvider, "provider");
    mapProviderFactoryBuilder.put(SearchViewModel.class, filterProvider);
    Objects.requireNonNull(feedViewModelProvider, "provider");
    mapProviderFactoryBuilder.put(FeedViewModel.class, feedViewModelProvider);
    Objects.requireNonNull(hubProvider, "provider");
    mapProviderFactoryBuilder.put(HubViewModel.class, hubProvider);
    this.viewModelsProvider = mapProviderFactoryBuilder.build();
    // One cached factory serves the whole map, and viewModelFactoryProvider later points at this
    // same object.
    provider = ViewModelProviderHolder.createFactory(viewModelsProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.viewModelFactory = provider;
    // Nothing above reads the repository, article, download or sync providers, so this chain only
    // has to keep its own order: download after repository and article, and sync after download.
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
    this.trialEligibilityProvider = new ModuleDependencyProvider(repositoryModuleParam, feedProvider);
    provider = ResourcesFactory.InstanceHolder.INSTANCE;
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.resourcesProvider = provider;
    // bookmarkProvider is built last because it reads sync, scheduler, trial-eligibility,
    // resources and config.
    provider = ServiceFactory.createSavedItems(syncProvider, schedulerProvider, trialEligibilityProvider,
        resourcesProvider, configProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.bookmarkProvider = provider;
    // These assign the same Provider objects, so get() under the alias returns the same cached
    // factory or BookRepository as the original field.
    this.viewModelFactoryProvider = viewModelFactory;
    this.booksRepositoryProvider = articleRepositoryProvider;
  }

  /** A new book-opening helper for the search screen's book results on every call. */
  public final OpenBookHelper openBookHelper() {
    return new OpenBookHelper();
  }

  /**
   * Each call makes a new ReaderService, but all of them share the single cached BookRepository.
   * The first call may trigger building the whole readerModuleParam chain behind it.
   */
  public final ReaderService provideService() {
    return new ReaderService(articleRepositoryProvider.get());
  }
}
