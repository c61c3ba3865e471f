package app.injection;

import com.evsanor.dravino.android.core.ReadingPrefs;
import com.evsanor.dravino.android.core.auth.Authorizer;

import analytics.PaymentTracker;
import app.callbacks.ArticleContentCache;
import app.callbacks.ProfileHeaderCache;
import app.config.AppConfig;
import app.di.AppComponentImpl;
import app.navigation.ActivityUtils;
import dagger.internal.DoubleCheck;
import features.FeatureFlags;
import javax.inject.Provider;
import layout.ArticleLayoutManager;
import repository.RepositoryProvider;
import services.ServiceRepository;

/**
 * The app-wide bindings as the screens built outside the generated graph take them
 * ({@code (AppComponent) AppContext.get().component}): the graph's own bindings
 * (app.di.AppComponentImpl) where it has them, the running app's shared objects otherwise, and
 * one instance each of the caches and helpers that only these screens use.
 */
public final class AppComponent {

    /** The app module's parts these screens reach: the app's router. */
    public static final class Module {
        public final ActivityUtils activityUtils;

        public Module(ActivityUtils activityUtils) {
            this.activityUtils = activityUtils;
        }
    }

    public final Module appModule;
    public final Provider<AppConfig> appConfigProvider;
    public final Provider<FeatureFlags> featureFlagsProvider;
    public final Provider<ReadingPrefs> readingPrefsProvider;
    public final Provider<ServiceRepository> serviceRepositoryProvider;
    public final Provider<PaymentTracker> paymentTrackerProvider;
    public final Provider<Authorizer> authorizerProvider;
    public final Provider<RepositoryProvider> repositoryProvider;
    public final Provider<ArticleLayoutManager> articleLayoutManagerProvider;
    public final Provider<ArticleContentCache> articleContentCacheProvider;
    public final Provider<ProfileHeaderCache> profileHeaderCacheProvider;
    /** The trial flow's stores (app.fensator.FensaTorPresenter). */
    public final Provider<xd.AccountStore> accountStoreProvider = DoubleCheck.provider(xd.AccountStore::new);
    public final Provider<xd.UserStore> userStoreProvider = DoubleCheck.provider(xd.UserStore::new);

    public AppComponent(AppContext app, AppComponentImpl graph) {
        appModule = new Module(app.getActivityUtils());
        appConfigProvider = graph.appConfig;
        featureFlagsProvider = graph.featureFlags;
        readingPrefsProvider = graph.readingPrefs;
        serviceRepositoryProvider = graph.serviceRepository;
        paymentTrackerProvider = () -> app.paymentTracker;
        authorizerProvider = DoubleCheck.provider(() -> new Authorizer(serviceRepositoryProvider.get()));
        repositoryProvider = DoubleCheck.provider(() -> new RepositoryProvider(app.context));
        // The feed's layout over the whole screen (0, 0: the display's size).
        articleLayoutManagerProvider = DoubleCheck.provider(() -> new ArticleLayoutManager(app.context, 0, 0));
        articleContentCacheProvider = DoubleCheck.provider(ArticleContentCache::new);
        profileHeaderCacheProvider = DoubleCheck.provider(ProfileHeaderCache::new);
    }
}
