/*
 * Builds a small graph for download and sync work: a context provider, then cached providers for
 * the app configuration, repository, article and download providers, a DownloadService taken from
 * networkModuleParam, and finally a SyncService. Every provider except contextProvider is wrapped
 * with Dagger's DoubleCheck, so each computes its value at most once per component.
 */
package app.injection;

import android.content.Context;

import analytics.PaymentTrackerFactory;
import app.data.DataModule;
import dagger.internal.DoubleCheck;
import app.config.AppConfig;
import content.ArticleProvider;
import content.DownloadProvider;
import analytics.PaymentTracker;
import cache.DownloadService;
import app.domain.DomainModule;
import repository.RepositoryProvider;
import settings.SyncService;

import javax.inject.Provider;

public final class ServiceComponent implements ServiceComponentRef {
  public Provider<AppConfig> settingsProvider;

  public Provider<Context> contextProvider;

  public Provider<ArticleProvider> sessionProvider;

  public Provider<RepositoryProvider> sharedProvider;

  public Provider<DownloadProvider> articleProvider;

  public Provider<DownloadService> downloadProvider;

  public Provider<SyncService> syncProvider;

  public final PaymentTracker viewModelModule;

  public final AppModule appModule;

  @SuppressWarnings("unchecked")
  public ServiceComponent(AppModule appModuleParam, PaymentTracker viewModelModuleParam,
      ContextModule contextModuleParam, DataModule syncModuleParam,
      DomainModule networkModuleParam) {
    // viewModelModule and appModule are stored but not read in this constructor.
    this.viewModelModule = viewModelModuleParam;
    this.appModule = appModuleParam;

    this.contextProvider = new ContextProvider(contextModuleParam);
    // Scoped providers are wrapped in a CachingProvider unless they already are one.
    Provider provider = PaymentTrackerFactory.createAppConfig(contextProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.settingsProvider = provider;
    provider = new ModuleProvider(contextModuleParam);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.sharedProvider = provider;
    provider = ArticleProviderFactory.create(contextModuleParam, contextProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.sessionProvider = provider;
    // articleProvider reads sharedProvider and sessionProvider, so both must be assigned above it.
    provider = DownloadProviderFactory.create(contextModuleParam, contextProvider, sharedProvider, sessionProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.articleProvider = provider;
    provider = new InstanceProvider(networkModuleParam);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.downloadProvider = provider;
    // syncProvider comes last because it reads articleProvider and downloadProvider, and it is
    // also built from syncModuleParam.
    provider = new ServiceRepositoryProvider(syncModuleParam, articleProvider, downloadProvider);
    if (!(provider instanceof DoubleCheck)) {
      provider = DoubleCheck.provider(provider);
    }
    this.syncProvider = provider;
  }
}
