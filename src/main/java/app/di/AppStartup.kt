/*
 * Builds the app's object graph once, inside the init block. It first initializes AppContext with
 * an AppModule, then fills AppContext's fields step by step: router, nav bar provider, download
 * client, managers, login providers and the marketing client. Finally it publishes the dependency
 * components through the static Feature Provider holders and AppHolder. Later steps read values
 * set by earlier ones: the nav bar factory casts appContext.router to AppRouter, and the content
 * component reads AppContext.getInstance(). The order therefore matters. The init block also
 * subscribes long-lived listeners to the auth state and the EventBus, and enables the StartupArgs
 * features last.
 */
package app.di

import android.content.Context
import android.text.TextUtils
import app.account.AccountComponent
import app.account.AccountFeature
import app.actions.ActionHandler
import app.ads.BannerAdProvider
import app.feed.AdManager
import app.events.EventBus
import analytics.AppboyProvider
import app.callbacks4.AccountApi
import app.callbacks4.SubscriptionRepository
import app.dispatch.ActionHandler as BrazeProfileUpdate
import app.events.DispatchingCallback as BrazeSubscriptionUpdate
import app.events.LoginEvent
import app.tasks2.BackgroundTask
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import marketing.UserAttributesUpdater
import app.config.AppConfig as AppConfiguration
import app.data.DataModule
import app.dispatch.AuthEventHandler
import app.domain.DomainModule
import app.download.DownloadClient
import app.init.AppInitializer
import app.injection.AppContext
import offline.CommentSender
import onboarding.OnboardingManager
import app.injection.AppModule
import app.injection.AppHolder
import app.injection.Builder
import app.injection.ContextModule
import analytics.PaymentTracker
import app.injection.ReaderComponent as ContentComponent
import app.injection.ContentFeature
import app.injection.DataSourceModule
import app.injection.EmptyController
import app.injection.ServiceComponent
import app.injection.ServiceFeature
import app.mapping.MapperModule
import app.modules.CoreModule
import app.navbar.NavBarDataProviderFactory
import app.navigation.AppRouter
import app.navigation.DrawerNavBarDataProvider
import app.navigation.DrawerRouter
import app.navigation.NavBarConfig
import app.navigation.NavBarSetup as NavBarDataProvider
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import app.piano.PianoConfig
import app.pianoid.IdClient
import app.pianoid.IdClientHolder
import app.pianoid.IdJsonAdapters
import app.pianoid.facebook.FacebookOAuthProvider
import app.pianoid.google.GoogleOAuthProvider
import app.play.PlayServicesAvailability
import io.reactivex.internal.functions.Functions
import app.search.SearchComponent
import app.search.SearchFeature
import app.search.SearchModule
import com.evsanor.dravino.android.core.Resource
import app.settings.SettingsComponent
import app.settings.SettingsFeature
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter
import app.social.FacebookLoginProvider
import app.social.GoogleLoginProvider
import app.social.LibraryLoginProvider
import app.social.TwitterLoginProvider
import app.startup.StartupArgs
import app.subscription.SubscriptionEvent
import app.account.MergeStrategy
import app.account.MyNewspapersMigration
import app.ui.ScreenType
import app.ui.Dimens
import app.viewmodel.ViewModelModule
import books.BooksManager
import catalog.CatalogController
import com.gigya.socialize.android.GSAPI
import com.icck.Elespectador.R
import com.evsanor.dravino.android.oem.viewcontroller.kym.KymWebLinkExtender
import com.squareup.moshi.Moshi
import io.piano.android.id.models.PianoIdApi
import retrofit2.Retrofit

class AppStartup(context: Context, args: StartupArgs) {

    @JvmField
    val component: AppComponent

    init {
        // This one appModule is shared by AppContext, ServiceComponent, AppComponentImpl and
        // AppHolder's component.
        val appModule = AppModule(BannerAdProvider(context))
        // Must run before anything below, since later steps read AppContext.getInstance().
        val appContext = AppContext.initialize(
            context,
            appModule
        )

        // Every auth state change is handed to AuthEventHandler. An error reaches
        // Functions.ON_ERROR_MISSING, which in RxJava is reported to RxJavaPlugins as an
        // OnErrorNotImplementedException. The subscription is not kept, so it lasts for the
        // process.
        appContext.authControllerProvider.get().run {
            state.changes.subscribe(
                AuthEventHandler(this),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        }

        // The Gigya SDK starts only when its config flag is on, using the key from credentials.
        if (appContext.appConfiguration.gigya.enabled) {
            GSAPI.getInstance()
                .initialize(context, appContext.appConfiguration.credentials.gigyaApiKey)
        }

        // The kym flag chooses the drawer router here. The same flag later chooses the drawer nav
        // bar provider and whether a KymWebLinkExtender is installed.
        appContext.routerHolder.router = if (appContext.appConfiguration.kym.enabled) {
            DrawerRouter(
                context,
                appContext.appConfiguration,
                PianoConfig(appContext.serviceManager, appContext.generalInfo, appContext.subscriptionRepository),
                appContext.newspaperProvider,
                appContext.serviceManager,
                appContext.serviceReachability,
                NavBarConfig(appContext.appConfiguration)
            )
        } else {
            AppRouter(context, appContext.appConfiguration, appContext.serviceManager, appContext.serviceReachability, NavBarConfig(appContext.appConfiguration))
        }
        AccountFeature.Provider.component = AccountComponent(
            appContext.dependencies,
            EmptyController(),
            CoreModule(1),
            ViewModelModule(5)
        )
        // The factory's router is cast to AppRouter, so whichever router was assigned above must
        // be an AppRouter. Otherwise the cast throws ClassCastException.
        with(
            NavBarDataProviderFactory(appContext.appConfiguration, appContext.router as AppRouter)
        ) {
            val navConfig = config as AppConfiguration
            appContext.navBarDataProvider = if (navConfig.kym.enabled) {
                DrawerNavBarDataProvider(navConfig, router as AppRouter)
            } else {
                NavBarDataProvider(navConfig, router as AppRouter)
            }
            appContext.actionHandler = ActionHandler()
        }
        appContext.downloadClient = DownloadClient(context)
        // Sends the actions taken offline (comments, votes, reads, collection edits kept in
        // tasks.TaskStore) whenever the device comes online; follows connectivity from now on.
        CommentSender(context)
        // Keeps the user's onboarding status on the device while it is sent to the server.
        OnboardingManager.current = OnboardingManager(appContext.userSettings.preferences)
        if (appContext.appConfiguration.kym.enabled) {
            appContext.webLinkExtender = KymWebLinkExtender(
                context,
                PianoConfig(appContext.serviceManager, appContext.generalInfo, appContext.subscriptionRepository),
                appContext.serviceManager
            )
        }
        appContext.accountSettingsMigrations.add(MyNewspapersMigration(MergeStrategy.Merge))
        appContext.catalogController = CatalogController(context)
        appContext.adManager = AdManager(context, appContext.appConfiguration, appContext.serviceManager)
        appContext.booksManager = BooksManager(context)
        // Screen type is fixed once at startup from the tablet check.
        appContext.screenType = ScreenType.of(Dimens.isTablet())
        AppInitializer.initialize(appContext.initializerConfig)
        EventBus.instance.observe(SubscriptionEvent::class.java).subscribe(SmartFlowPresenter(appContext))
        val loginProviders = appContext.loginProviders
        // Google sign-in is offered only when the availability check returns 0 for the minimum
        // version. Facebook and Twitter need a non-empty app id resource, and the library provider
        // is always added. Each entry is keyed by name, so an existing entry with that key is
        // replaced.
        if (PlayServicesAvailability.instance.isAvailable(context, PlayServicesAvailability.minVersion) == 0) {
            loginProviders.providers["google"] = GoogleLoginProvider()
        }
        if (!TextUtils.isEmpty(context.getString(R.string.facebook_app_id))) {
            loginProviders.providers["facebook"] = FacebookLoginProvider()
        }
        if (!TextUtils.isEmpty(context.getString(R.string.twitter_app_id))) {
            loginProviders.providers["twitter"] = TwitterLoginProvider(context)
        }
        loginProviders.providers["library"] = LibraryLoginProvider(context)

        // When the current service already carries a subscription status, it is published at once
        // as Resource.Success; otherwise the status is loaded. With no current service nothing
        // happens.
        appContext.subscriptionRepository.run {
            services.currentService()?.run {
                if (this.subscriptionStatus != null) {
                    subscriptionState(this).publish(Resource.Success(subscriptionStatus!!))
                } else {
                    load(this)
                }
            }
        }
        // Braze (engagement): it is given the advertising id once; at each sign-in the user's profile
        // (app.dispatch.ActionHandler kind 10) and subscription (app.events.DispatchingCallback's
        // two-argument accept) become the Braze user's attributes.
        // The app's push channel: its importance tells Braze whether push is on (ActionHandler kind 10).
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).createNotificationChannel(
                android.app.NotificationChannel("com.evsanor.dravino.android.channel", appContext.appConfiguration.appName,
                    android.app.NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val braze = AppboyProvider(context)
        appContext.appboyProvider = braze
        // BackgroundTask runs once on the io scheduler; its result and any error are both ignored.
        SingleFromCallable(BackgroundTask(braze)).subscribeOn(Schedulers.io())
            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
        // Only logged-in events that carry a service pass. Each such event starts loading user
        // info on the io scheduler and observing the subscription status. Both results go to
        // handlers bound to the Braze user current at that moment.
        EventBus.instance.observe(LoginEvent::class.java).filter { it.isLoggedIn && it.service != null }.subscribe { event ->
            val user = braze.appboy.currentUser
            AccountApi.loadUserInfo(event.service).subscribeOn(Schedulers.io()).subscribe(BrazeProfileUpdate(braze, user) as io.reactivex.functions.BiConsumer<Any?, Any?>)
            SubscriptionRepository.observeStatus(event.service).subscribe(BrazeSubscriptionUpdate(UserAttributesUpdater(), user) as io.reactivex.functions.BiConsumer<Any?, Any?>)
        }

        // The experiment flag is written to preferences before applyDefaults runs. apply() saves
        // it asynchronously.
        appContext.userSettings.preferences.edit().putBoolean("show_onboarding_experiment_state", appContext.appConfiguration.onboardingExperiment.enabled).apply()
        appContext.userSettings.applyDefaults()

        val pianoEndpoint = AppContext.getInstance().appConfiguration.credentials.pianoEndpoint
        val pianoAid = AppContext.getInstance().appConfiguration.credentials.pianoAid
        // The ID client is set up only when both the endpoint and the aid are non-empty. A client
        // already held in IdClientHolder is reused rather than rebuilt.
        if (pianoEndpoint.isNotEmpty() && pianoAid.isNotEmpty()) {
            val idClient = IdClientHolder.client ?: run {
                // A new client gets OkHttp with a logging interceptor at level NONE, Moshi with
                // IdJsonAdapters.Factory, and Retrofit on the endpoint. Retrofit rejects a base
                // URL whose path does not end in a slash.
                val httpBuilder = OkHttpClient.Builder()
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                httpBuilder.interceptors().add(loggingInterceptor)
                val httpClient = httpBuilder.build()
                val moshiBuilder = Moshi.Builder()
                moshiBuilder.add(IdJsonAdapters.Factory)
                val moshi = moshiBuilder.build()
                val retrofitBuilder = Retrofit.Builder()
                retrofitBuilder.client(httpClient)
                retrofitBuilder.baseUrl(pianoEndpoint)
                retrofitBuilder.converterFactories().add(MoshiConverterFactory.create(moshi))
                val api = retrofitBuilder.build().create(PianoIdApi::class.java)
                IdClient(api, moshi, pianoAid).also { IdClientHolder.client = it }
            }
            // The OAuth providers are added on every run of this block, including when the held
            // client is reused.
            idClient.addProvider(GoogleOAuthProvider())
            idClient.addProvider(FacebookOAuthProvider())
        }
        // Each component is published through its feature's static Provider holder, which is where
        // screens of that feature read it.
        ServiceFeature.Provider.component = ServiceComponent(
            appModule,
            appContext.tracker,
            appContext.dependencies,
            DataModule(7),
            DomainModule(2)
        )
        SearchFeature.Provider.component = SearchComponent(
            SearchModule(),
            appContext.dependencies,
            DomainModule(2),
            DataModule(7)
        )
        SettingsFeature.Provider.component = SettingsComponent(appContext.dependencies, EmptyController(), ViewModelModule(5))
        ContentFeature.Provider.component = ContentComponent(
            AppContext.getInstance().dependencies,
            AppContext.getInstance().contentSource,
            AppContext.getInstance().tracker,
            AppContext.getInstance().appModule,
            EmptyController(),
            DataSourceModule(
                false,
                AppContext.getInstance().serviceManager,
                AppContext.getInstance().generalInfo,
                AppContext.getInstance().databaseHelper,
                AppContext.getInstance().appConfiguration,
                AppContext.getInstance().userSettings
            ),
            CoreModule(1),
            ViewModelModule(5),
            MapperModule(3)
        )
        // The local component is wrapped by app.injection.AppComponent below. That cast only
        // succeeds because it was built as AppComponentImpl here.
        component = AppComponentImpl(
            appContext.contentSource,
            appModule,
            appContext.dependencies,
            EmptyController(),
            CoreModule(1),
            ViewModelModule(5)
        )
        // The screens built outside the graph take the app-wide bindings from the app.
        appContext.component = app.injection.AppComponent(appContext, component as AppComponentImpl)
        appContext.appComponent = appContext.component
        // The main component gives the screens that read AppHolder.component (the news feed) their view models.
        AppHolder.component = Builder().contextModule(ContextModule(context)).dataModule(data.DataModule())
            .appModule(appModule).tracker(PaymentTracker()).build()

        // Features from StartupArgs are enabled by id only after the whole graph exists.
        args.features.forEach {
            appContext.featureRegistry.enable(it.id())
        }
    }

    companion object {
        @JvmField
        var instance: AppStartup? = null
    }
}
