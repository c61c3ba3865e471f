/*
 * Hosts the app's main screen and drives its launch flow through two Conductor routers: one for
 * regular content and one for dialogs layered above it. onCreate must run first, because it
 * injects dependencies, forces the dark theme, attaches both routers, pushes a splash controller
 * and subscribes to event-bus streams. It also starts account sync and observes the
 * MainViewModel's LiveData. After that, the launch moves forward through listener callbacks
 * (splash, GDPR, sign-in), dialog results and activity results. Each of these either calls
 * viewModel.continueLaunch or posts an Event. New intents are routed to forced navigation and
 * deep-link handling, and every Rx subscription is gathered in disposables, which onDestroy
 * clears.
 */
package com.evsanor.dravino.android.oem

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import articles.ArticleParser
import app.ui.callbacks.DeviceAuthPresenter
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.net.ApiRequest
import app.config.AppConfig as AppConfiguration
import settings.UserSettings
import app.article.view.BaseController
import app.di.AppComponentImpl
import app.di.AppStartup
import app.dispatch.CallbackDispatcher
import errors.LogErrorConsumer
import app.events.EventBus
import eventfilters.ConfigurationEventFilter
import eventfilters.MigrationEventFilter
import events.AccountMigrationEvent
import events.ConfigurationChangedEvent
import gdpr.GdprDialog
import app.dravino.rx.HostActivity
import app.injection.AppContext
import launcher.Event
import com.evsanor.dravino.android.oem.MainDialogState as LaunchState
import launcher.MainViewModel
import launcher.SessionRefreshCallback
import app.navigation.ActivityUtils
import routing.NavigationBarMode
import navigation.NavigationCallbacks
import app.dispatch3.LiveDataObserver
import app.dispatch3.ObserverDispatcher
import app.dispatch3.ResultDispatcher
import app.subscription.DispatchRunnable
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.flowable.FlowableDistinctUntilChanged
import io.reactivex.internal.operators.flowable.FlowableFilter
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.schedulers.Schedulers
import onboarding.OnboardingState
import screens.SignInDialog
import app.listeners.SplashController
import screens.SplashScreen
import app.listeners.SplashViewController
import services.ServiceProvider
import settings.Preferences
import signup.SignUpDialog
import tasks.AccountSyncTask
import transitions.DialogTransition
import update.AppUpdater
import utils.EmptyConsumer
import utils.PrefsUtils
import utils.UpdateCheckListener
import com.google.android.play.core.tasks.TaskExecutors

class Main : HostActivity(),
    NavigationCallbacks,
    SplashScreen.Listener,
    GdprDialog.Listener,
    SignInDialog.Listener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Each request code must be unique, because onActivityResult matches a result to exactly one
     * branch by its code.
     */
    val signUpRequestCode = 4001
    val gdprRequestCode = 4002
    val loginRequestCode = 4003
    val signInRequestCode = 4004
    val onboardingRequestCode = 4005

    /**
     * Stays null until onCreate creates it, so onActivityResult, onResume and onDestroy all check
     * for null first.
     */
    var appUpdater: AppUpdater? = null
    lateinit var viewModel: MainViewModel
    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var preferences: Preferences

    /**
     * Both routers are attached in onCreate; getRouter and getDialogRouter check isInitialized, so
     * callers that run earlier get null instead of an exception.
     */
    private lateinit var router: Router
    private lateinit var dialogRouter: Router

    lateinit var navigationBar: ViewGroup
    lateinit var navigationBarContainer: ViewGroup
    lateinit var navigationController: ActivityUtils
    /**
     * Read from AppContext on first access, which happens in onCreate; later reads reuse that same
     * instance.
     */
    val navbar: NavigationBarMode by lazy { AppContext.instance().navigationBarMode }

    lateinit var oemParams: AppConfiguration.OemParams
    /**
     * Built once by showAuthorizationDialog and reused for every later show.
     */
    var authorizationDialog: DeviceAuthPresenter? = null
    var noInternetDialog: Dialog? = null
    /**
     * Also acts as a guard: while it is non-null, showMigrationSignInDialog will not open a second
     * migration dialog.
     */
    var migrationDialog: Dialog? = null

    /**
     * Every subscription made by this activity is added here, so that onDestroy can dispose them
     * all together.
     */
    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory and preferences are set only when a startup component exists, and the cast
        // requires that component to be an AppComponentImpl; the ViewModelProvider call further
        // down reads viewModelProvider and needs it to be set by then.
        AppStartup.instance?.component?.let { component ->
            val appComponent = component as AppComponentImpl
            viewModelProvider = appComponent.viewModelFactoryProvider.get()
            preferences = appComponent.preferencesProvider.get()
        }

        val userSettings = AppContext.instance().userSettings()
        val darkTheme = UserSettings.Theme.DARK.ordinal
        // The dark theme is forced on every start, but the setting is written only when it
        // differs; this runs before applyTheme and super.onCreate, so the views inflate with the
        // dark theme.
        if (userSettings.theme != darkTheme) {
            userSettings.theme = darkTheme
            PrefsUtils.putInt(userSettings.preferences, "theme", darkTheme)
        }
        applyTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oem_main)

        navigationController = AppContext.instance().navigationController()
        oemParams = AppContext.instance().appConfiguration().oemParams
        navigationBar = findViewById<View>(R.id.navigation_bar) as ViewGroup
        navigationBarContainer = findViewById<View>(R.id.navigation_bar_container) as ViewGroup
        // The navigation bar container starts hidden on every create.
        navigationBarContainer.visibility = View.GONE

        //Router are initialized
        dialogRouter =
            Conductor.attachRouter(this, findViewById<View>(R.id.dialog_viewcontroller_container) as ViewGroup, savedInstanceState)
        // Both routers get savedInstanceState, so after recreation their backstacks come back,
        // including any dialog controllers.
        router = Conductor.attachRouter(this, findViewById<View>(R.id.viewcontroller_container) as ViewGroup, savedInstanceState)

        //Initialise splash Screen
        if (!dialogRouter.hasRootController()) {
            // getIdentifier returns 0 when no layout has this name, and that 0 drives the choice
            // below.
            val layoutResId = this.getResources().getIdentifier("viewcontroller_splash_arkansas", "layout", this.getPackageName())
            val args = Bundle()
            args.putInt("layoutId", layoutResId)

            // A config flag picks SplashViewController first. Otherwise a missing layout (id 0)
            // falls back to SplashScreen, and a found layout goes to SplashController with the id
            // as "layoutId". Only the first two get this activity set as their listener.
            val splash: BaseController = if (AppContext.instance().appConfiguration().launchConfig.useSplashViewController) {
                SplashViewController().apply { listener = this@Main }
            } else if (layoutResId == 0) {
                SplashScreen().apply { listener = this@Main }
            } else {
                SplashController(args)
            }

            with(dialogRouter) {
                popToRoot()
                val transaction = RouterTransaction.with(splash)
                // The DialogTransition is used as the pop handler, so it animates the splash when
                // it is removed.
                transaction.popChangeHandler(DialogTransition())
                pushController(transaction)
            }
        }

        val navbarMode = navbar
        // The navigation bar mode is given both routers and the bar view, after the splash has
        // been set up.
        navbarMode.attach(router, dialogRouter, this, navigationBar)

        val accountService = AppContext.instance().accountService()
        // Repeated equal configuration events are dropped and the rest are filtered on the io
        // thread. EmptyConsumer then discards each item that gets through on the main thread.
        disposables.add(
            FlowableFilter(
                FlowableDistinctUntilChanged(EventBus.INSTANCE.listen(ConfigurationChangedEvent::class.java), Functions.identity(), ObjectHelper.equalsPredicate()).observeOn(Schedulers.io()),
                ConfigurationEventFilter.INSTANCE
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(EmptyConsumer.INSTANCE)
        )
        // Consecutive equal migration events are dropped, and each event that passes
        // MigrationEventFilter opens the migration sign-in dialog on the main thread.
        disposables.add(
            FlowableFilter(
                FlowableDistinctUntilChanged(EventBus.INSTANCE.listen(AccountMigrationEvent::class.java), Functions.identity(), ObjectHelper.equalsPredicate()).observeOn(Schedulers.io()),
                MigrationEventFilter.INSTANCE
            ).observeOn(AndroidSchedulers.mainThread()).subscribe { showMigrationSignInDialog() }
        )
        // Account sync runs on the io thread, and onErrorComplete turns any failure into a normal
        // completion, so no error reaches a subscriber.
        disposables.add(CompletableCreate(AccountSyncTask(accountService, true)).subscribeOn(Schedulers.io()).onErrorComplete().subscribe())

        appUpdater = AppUpdater(this)
        accountService.start()
        // Runs on every onCreate, including recreation, so the authorization dialog is shown each
        // time the activity is created.
        showAuthorizationDialog()

        // Reattach this activity as listener of the restored dialog controllers
        val controllersCount = dialogRouter.backstackSize
        // Controllers restored into the dialog router must point back at this activity instance,
        // or their callbacks would not reach it; only these three types get their listener set
        // here.
        for (i in 0 until controllersCount) {
            val controller = dialogRouter.backstack[i].controller
            if (controller is SplashScreen) {
                controller.listener = this
            } else if (controller is GdprDialog) {
                controller.listener = this
            } else if (controller is SignInDialog) {
                controller.listener = this
            }
        }

        // The view model comes from viewModelStore, so it outlives configuration changes and
        // launchState keeps its value across recreation.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(MainViewModel::class.java)

        with(viewModel) {
            // Each LiveData is observed with this activity as the lifecycle owner, so delivery
            // follows this activity's lifecycle.
            launchState.observe(this@Main, ResultDispatcher(this@Main))
            events.observe(this@Main, LiveDataObserver(this@Main))
            notifications.observe(this@Main, ObserverDispatcher(this@Main))
        }
        // The launch task starts once the splash shows (posted, so after this activity is shown).
        disposables.add(Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(DispatchRunnable(this)))

        // Registers the dialog router with the callback dispatcher.
        CallbackDispatcher.register(dialogRouter)
    }

    override fun onDestroy() {
        // clear disposes every subscription and leaves the container usable.
        disposables.clear()
        appUpdater?.let { it.updateManager.unregisterListener(it) }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Forced navigation from the extras runs before the intent's data URI is handled.
        handleForcedNavigation(intent)
        handleIntentData(intent)
    }

    /**
     * Returns true when the result was consumed here. GDPR and sign-in results always count as
     * consumed, sign-up results only when not canceled, and any other dialog type returns false.
     */
    override fun onDialogResult(dialog: BaseController, resultCode: Int, data: Intent?): Boolean {
        when (dialog) {
            is GdprDialog -> {
                handleGdprResult(resultCode)
                return true
            }
            is SignUpDialog -> {
                return handleSignUpResult(resultCode, data)
            }
            is SignInDialog -> {
                viewModel.continueLaunch()
                return true
            }
        }
        return false
    }

    override fun deliverActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    override fun onDialogDismissed() {
        viewModel.continueLaunch()
    }

    override fun getDialogRouter(): Router? = if (::dialogRouter.isInitialized) dialogRouter else null
    override fun getRouter(): Router? = if (::router.isInitialized) router else null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val updater = appUpdater
        // A failed update flow is only logged; the result is still passed on through the rest of
        // this method.
        if (updater != null && requestCode == updater.requestCode && resultCode != Activity.RESULT_OK) {
            Log.e("ERROR", "Application update flow failed with result code: $resultCode")
        }
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the top dialog controller only when the dialog router holds more than
        // its root, and otherwise to the top main controller. For example, dialog backstack
        // [splash, gdpr] makes gdpr the target, while [splash] with main [home] makes home the
        // target; both empty gives null.
        val c = if (dialogRouter.backstackSize > 1) {
            dialogRouter.backstack[dialogRouter.backstackSize - 1].controller as BaseController
        } else if (router.backstackSize > 0) {
            router.backstack[router.backstackSize - 1].controller as BaseController
        } else {
            null
        }
        c?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            signInRequestCode -> {
                when (resultCode) {
                    // Both RESULT_OK and 2 count as signed in; any other code, including
                    // RESULT_CANCELED, is ignored.
                    Activity.RESULT_OK -> viewModel.onSignedIn()
                    2 -> viewModel.onSignedIn()
                }
            }
            loginRequestCode -> {
                // A logged-in user makes launchState Loading while settings are updating, or
                // Closed otherwise, but a state that is already Closed is never changed. The
                // session is then refreshed; if the user is not logged in, the launch simply
                // continues.
                if (resultCode != Activity.RESULT_CANCELED) {
                    if (viewModel.session.isLoggedIn()) {
                        val dataState = if (viewModel.isUpdatingSettings()) LaunchState.Loading else LaunchState.Closed
                        if (viewModel.launchState.value != LaunchState.Closed) {
                            viewModel.launchState.setValue(dataState)
                        }
                        viewModel.refreshSession(SessionRefreshCallback(viewModel))
                    } else {
                        viewModel.continueLaunch()
                    }
                }
            }
            gdprRequestCode -> handleGdprResult(resultCode)
            signUpRequestCode -> handleSignUpResult(resultCode, data)
            onboardingRequestCode -> {
                viewModel.continueLaunch()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both routers are notified, so controllers in either backstack receive the new
        // configuration.
        notifyConfigurationChanged(router, newConfig)
        notifyConfigurationChanged(dialogRouter, newConfig)
    }

    override fun onResume() {
        super.onResume()
        // An open migration dialog is rebuilt on resume. The identity check in its dismiss
        // listener keeps a late callback from the old dialog from clearing the new one.
        migrationDialog?.let {
            it.dismiss()
            migrationDialog = null
            showMigrationSignInDialog()
        }

        // An update check runs on every resume, and its result is delivered on the main thread.
        appUpdater?.let { updater ->
            updater.updateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateCheckListener(updater))
        }
    }

    override fun onBackPressed() {
        when {
            // When a splash-type controller is the top dialog entry, back goes straight to the
            // superclass; otherwise the dialog router (when it holds more than its root) handles
            // it first, then the main router. If neither handles it, back falls through to the
            // superclass.
            isDialogAtTop() -> {
                super.onBackPressed()
            }
            (getDialogRouter()?.backstackSize ?: 0) > 1 && getDialogRouter()?.handleBack() == true -> {
                // Handled by the dialog router
            }
            getRouter()?.handleBack() == false -> super.onBackPressed()
        }
    }

    override fun onSplashFinished() {
        // In this branch requiresAuthorization is true, so the SignUp argument is always false.
        // Next, a logged-in session with "need_show_onboarding" set goes to the home destination,
        // and everything else continues the launch.
        if (viewModel.appConfiguration.oemParams.requiresAuthorization && !viewModel.isSignedIn())
            viewModel.events.setValue(Event.SignUp(!viewModel.appConfiguration.oemParams.requiresAuthorization))
        else if (viewModel.session.isLoggedIn() && viewModel.session.preferences.getBoolean("need_show_onboarding", false)) {
            viewModel.events.setValue(Event.Destination("DESTINATION_SCREEN_HOME"))

        } else {
            viewModel.continueLaunch()
        }
    }

    override fun onGdprAccepted() {
        // The acceptance is saved before deciding whether sign-in is needed; apply writes it
        // asynchronously.
        viewModel.session.preferences.edit().putBoolean("GdprAccepted", true).apply()
        if (viewModel.shouldShowSignIn()) viewModel.events.setValue(Event.SignIn())
        else viewModel.continueLaunch()
    }

    override fun onHomeRequested() = viewModel.events.setValue(Event.Destination("DESTINATION_SCREEN_HOME"))

    override fun onRegistrationRequested() = viewModel.events.setValue(Event.Registration())

    override fun onSignInRequested() = viewModel.events.setValue(Event.SignIn())

    /**
     * Closing from any listener finishes the whole activity.
     */
    override fun onCloseRequested() = finish()

    fun setRootIfEmpty() {
        // A root is set only when the router has none, so repeated calls never reset an existing
        // backstack; this needs onCreate to have attached the router.
        if (!router.hasRootController()) navigationController.setRoot(router)
    }

    /**
     * Only BaseController entries are notified; any other kind of controller in the backstack is
     * skipped.
     */
    fun notifyConfigurationChanged(router: Router, configuration: Configuration) {
        router.backstack.forEach {
            val controller = it.controller
            if (controller is BaseController)
                controller.onConfigurationChanged(configuration)
        }
    }

    /**
     * A canceled result returns false and changes nothing. Any other code updates the onboarding
     * state with a forced flag that is true only for code 2, then continues the launch. If the
     * destination is the sign-up screen, a SignUp event is also posted. OnboardingState.instance
     * must be non-null.
     */
    fun handleSignUpResult(resultCode: Int, data: Intent?): Boolean {
        return if (resultCode != Activity.RESULT_CANCELED) {
            val destination = data?.getStringExtra("DESTINATION_SCREEN_KEY")
            // A result code of 2 flags the registration as forced
            val isForcedRegistration = resultCode == 2
            OnboardingState.instance!!.update(isForcedRegistration)
            if (destination == "DESTINATION_SCREEN_SIGN_UP") {
                viewModel.continueLaunch()
                viewModel.events.setValue(Event.SignUp(!viewModel.appConfiguration.oemParams.requiresAuthorization))
            } else {
                viewModel.continueLaunch()
            }
            true
        } else false
    }

    fun handleGdprResult(result: Int) {
        // Only a canceled GDPR result marks onboarding as forced; the launch continues with true
        // in every case.
        val signUpDialog = result == Activity.RESULT_CANCELED
        if (signUpDialog) {
            OnboardingState.instance!!.update(true)
        }
        viewModel.continueLaunch(true)
    }

    /**
     * True only when the splash-type controller is the last backstack entry. For example,
     * [SplashScreen] gives index 0 equal to 0, so true, while [SplashScreen, GdprDialog] gives 0
     * against 1, so false.
     */
    fun isDialogAtTop(): Boolean {
        return if ((getDialogRouter()?.backstackSize ?: 0) > 0) {
            findDialogControllerIndex() == (getDialogRouter()?.backstackSize ?: 0) - 1
        } else
            false
    }

    /**
     * Returns the first splash-type controller found in the dialog backstack, not necessarily the
     * top entry, or null when there is none.
     */
    fun getTopDialogController(): BaseController? {
        val index = findDialogControllerIndex()
        return if (index != -1) {
            val controller = dialogRouter.backstack[index].controller
            controller as? BaseController
        } else null
    }

    /**
     * Scans from the bottom and returns the index of the first SplashScreen or SplashController,
     * or -1 when the backstack is empty or has neither type.
     */
    fun findDialogControllerIndex(): Int {
        val controllersCount = dialogRouter.backstackSize
        if (controllersCount > 0) {
            for (i in 0 until controllersCount) {
                val controller = dialogRouter.backstack[i].controller
                if (controller is SplashScreen || controller is SplashController) return i
            }
        }
        return -1
    }

    fun showAuthorizationDialog() {
        if (authorizationDialog == null) {
            // Closing the authorization dialog finishes the activity before the base close logic
            // runs.
            authorizationDialog = object : DeviceAuthPresenter(this, true, false) {
                override fun onClose() {
                    this@Main.finish()
                    super.onClose()
                }
            }.apply {
                // The dialog's three buttons lead to sign-in, registration and the home
                // destination.
                defaultButtonClicked = { onSignInRequested() }
                additionalButtonClicked = { _: String? -> onRegistrationRequested() }
                closeButtonClicked = { onHomeRequested() }
                message = resources.getString(R.string.dlg_authorization_required)
            }
        }
        authorizationDialog?.show()
    }

    fun showMigrationSignInDialog() {
        if (migrationDialog != null) return

        // When the dialog is dismissed, its listener clears the field, which lets the next call
        // open a new dialog.
        migrationDialog = AlertDialog.Builder(this).apply {
            setMessage(getString(R.string.migration_sign_in, AppContext.instance().appConfiguration().appName))
            setPositiveButton(R.string.sing_in) { _, _ ->
                onSignInRequested()
            }
            setNegativeButton(R.string.btn_cancel) { _, _ ->
                onHomeRequested()
            }
            setOnDismissListener { dialog ->
                if (migrationDialog === dialog) migrationDialog = null
            }
        }.show()
    }

    fun showNoInternetDialog() {
        // A new dialog is built on every call and replaces the field; Retry runs onSplashFinished
        // again and Cancel finishes the activity.
        noInternetDialog = AlertDialog.Builder(this, R.style.Theme_Dravino_Light_Dialog_Alert).apply {
            setTitle(R.string.error_dialog_title)
            setMessage("You need internet for the first launch")
            setPositiveButton(R.string.btn_retry) { _, _ ->
                onSplashFinished()
            }
            setNegativeButton(R.string.btn_cancel) { _, _ ->
                finish()
            }
        }.show()
    }

    /**
     * The returned Completable is cold and does nothing until subscribed. Parsing runs on the
     * computation thread and opening the articles on the main thread, and any error is logged and
     * then turned into completion.
     */
    fun fetchArticle(articleId: String): Completable {
        val service = ServiceProvider.current()
        val params = hashMapOf("socialProfileId" to oemParams.socialProfileId)
        val request = ApiRequest(service, "articles/GetItems")
        request.uriBuilder.appendQueryParameter("articles", articleId)
        request.uriBuilder.appendQueryParameter("pages", "")
        request.uriBuilder.appendQueryParameter("options", "1")
        request.uriBuilder.appendQueryParameter("comment", "LatestByAll")
        request.uriBuilder.appendQueryParameter("viewType", "bookmarks")
        // Each entry in params is added as a request parameter; here that is only the social
        // profile id.
        for (key in params.keys) {
            request.addParameter(key, params[key])
        }
        val articles = request.execute().observeOn(Schedulers.computation()).map(ArticleParser.INSTANCE).observeOn(AndroidSchedulers.mainThread())
        val opened = SingleDoOnSuccess(articles) { result -> navigationController.openArticles(result) }
        return CompletableFromSingle(SingleDoOnError(opened, LogErrorConsumer.INSTANCE)).onErrorComplete()
    }

    /**
     * Only an intent that carries a data URI is processed; an intent without one is left
     * unchanged.
     */
    fun handleIntentData(intent: Intent?) {
        intent?.let { intent ->
            val data: Uri? = intent.data
            data?.let { data ->
                // Clears the activity intent so later reads of getIntent() don't see this
                // link again.
                setIntent(null)
                // The article fetch starts only when the URI has an article_id, and its
                // subscription is kept for disposal in onDestroy.
                data.getQueryParameter("article_id")?.let { articleId ->
                    disposables.add(fetchArticle(articleId).subscribe())
                }

                // The deep link is always passed to the handler. On success onSplashFinished runs
                // again on the main thread, whatever value came back.
                val deepLink = AppContext.instance().deepLinkHandler.get().handle(data).observeOn(AndroidSchedulers.mainThread())
                val observer = ConsumerSingleObserver<Any>({ onSplashFinished() }, Functions.ON_ERROR_MISSING)
                deepLink.subscribe(observer)
                disposables.add(observer)
            }
        }
    }

    fun handleForcedNavigation(intent: Intent?) {
        intent?.let {
            val extras = it.extras
            if (extras != null) {
                // The default is "", so both a missing key and a null value stop here before any
                // navigation.
                var forcedOpenVC: String? = extras.getString("forceOpenViewController", "")
                if (forcedOpenVC == null || forcedOpenVC.isEmpty()) {
                    return
                }
                // The view controller is opened with both routers and the full intent.
                navigationController.openViewController(router, dialogRouter, forcedOpenVC, it)
            }
        }
    }
}
