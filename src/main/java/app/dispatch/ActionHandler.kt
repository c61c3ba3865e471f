/*
 * Routes many unrelated callbacks through one class: each public constructor stores a fixed kind
 * number with two captured objects, and the interface method the caller then invokes casts primary
 * and secondary back to the types that kind implies and does that one step. Consumer.accept and
 * SyncGuard.Section.execute switch on kind; every other callback method assumes a single kind and
 * does not check it. An instance must therefore be handed only to the callback its constructor was
 * built for, since any other method would fail at its first cast. The handler keeps no state of
 * its own; each action writes into the captured objects, such as LiveData, subjects, caches,
 * preferences or emitters.
 */
package app.dispatch

import model.UserProfile
import accounts.AccountsViewModel
import adapters.BannerViewHolder
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Message
import android.os.RemoteException
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationManagerCompat
import analytics.AppboyProvider as AnalyticsTracker
import app.analytics.CaslUpdate
import app.analytics.EmailUpdate
import app.analytics.FirstNameUpdate
import app.analytics.LastNameUpdate
import app.analytics.PushEnabledUpdate
import app.analytics.ScreenTracker
import app.articles.ArticleListViewModel
import app.home.ThemedListPopupWindow
import app.injection.AppContext
import app.subscription.BillingFormViewModel
import app.subscription.SubscriptionViewModel
import app.ui.callbacks.DeviceAuthPresenter
import app.ui.update.UpdateController
import bo.app.h4_2
import cache.CatalogCache
import catalog.CatalogController
import collections.CollectionConsumer as CollectionErrorHandler
import collections.CollectionViewModel
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.appboy.AppboyUser
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import transport.ContextInfo as TransportContext
import metrics.DroppedEvent as LogEventDropped
import scheduling.Uploader
import sync.SyncGuard
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.JsonElement
import com.icck.Elespectador.R
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.accounts.payment.view.SettingsCheckBoxView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.downloading.DownloadService
import com.evsanor.dravino.android.core.mylibrary.LibraryEvents as LibraryEvent
import com.evsanor.dravino.android.core.mylibrary.Newspaper
import com.evsanor.dravino.android.core.net.exception.ResponseException
import com.evsanor.dravino.android.newspaperview.NewspaperController as PageLoader
import com.evsanor.dravino.android.reading.nativeflow.AuthorClickListener
import com.evsanor.dravino.android.reading.nativeflow.SimpleArticleView
import com.evsanor.dravino.android.registration.BillingInfoUiData
import com.evsanor.dravino.android.view.model.UserInfo
import common.DialogActions
import common.DialogButton
import common.DialogRequest
import common.LoadResult
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.SubscriptionStatus as SubscriptionInfo
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder as TrackerConfigBuilder
import app.articles.Article
import downloads.Downloader
import errors.ErrorResources as ResourceErrors
import app.events.EventBus
import filters.NewspaperFilters
import host.DialogHostActivity
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import issues.IssueLoader
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import com.evsanor.dravino.android.core.mylibrary.PageLayout
import dialogs.ArticleMenuDialog
import model.Banner
import model.ImageServer
import com.evsanor.dravino.android.core.net.ApiRequest as ServiceRequest
import offers.PurchaseOffer
import payment.PaymentFragment
import pdf.PageLayoutView
import app.callbacks4.CollectionsApi as ProfileApi
import profiles.ProfileMapper
import progress.ProgressDialogFactory
import progress.ProgressRequests
import reading.ArticleDialogListener
import repository.NewspapersRepository
import results.TaskResult
import services.ServiceStatusViewModel
import settings.CheckBoxSettingsController as ReadingPrefsHolder
import app.articles.Article as Subscription
import app.events.DispatchingCallback as ProfileSyncHandler
import tasks.CompletionListener
import tasks.ResultSink
import transforms.TopCropTransformation
import util.ResourceUtils

/**
 * Shared callback implementation: [kind] selects the action, which works on [primary] and [secondary].
 */
class ActionHandler private constructor(val kind: Int, val primary: Any?, val secondary: Any?) :
    CompletionListener, SyncGuard.Section<Any?>, OnSuccessListener<Any?>,
    ThemedListPopupWindow.ItemPickListener,
    PageLayoutView.ArticleClickListener, Consumer<Any?>, BiConsumer<Any?, Any?>, DialogActions.ConfirmListener,
    SingleOnSubscribe<Any?>, Newspaper.Listener,
    ProductDetailsResponseListener,
    DialogActions.CloseListener {

    /**
     * Each constructor fixes the kind, so the argument types chosen here decide which branch later
     * runs; for example, passing an Uploader with a Map gives kind 2, while an Uploader with a
     * TransportContext gives kind 1.
     */
    constructor(activity: Activity, request: ServiceRequest) : this(22, activity, request)

    constructor(dialog: AlertDialog, activity: DialogHostActivity) : this(27, dialog, activity)

    constructor(context: Context, items: List<*>) : this(0, context, items)

    constructor(presenter: DeviceAuthPresenter, service: Service) : this(14, presenter, service)

    constructor(newspaperView: NewspaperView, menuDialog: ArticleMenuDialog) : this(4, newspaperView, menuDialog)

    constructor(newspaperView: NewspaperView, article: Article) : this(5, newspaperView, article)

    constructor(service: Service?, viewModel: AccountsViewModel) : this(26, service, viewModel)

    constructor(service: Service, viewModel: ServiceStatusViewModel) : this(24, service, viewModel)

    constructor(service: DownloadService, item: Newspaper) : this(20, service, item)

    constructor(loader: PageLoader, viewRef: WeakReference<*>) : this(25, loader, viewRef)

    constructor(sink: ResultSink, result: TaskResult) : this(3, sink, result)

    constructor(holder: ReadingPrefsHolder, checkBoxView: SettingsCheckBoxView) : this(9, holder, checkBoxView)

    /** Kind 29: like kind 9, for the account screen's notification setting (app.ui.click.ClickDispatcher kind 4). */
    constructor(activity: account.NewsdigestActivity, checkBoxView: SettingsCheckBoxView) : this(29, activity, checkBoxView)

    constructor(controller: UpdateController, subscription: Subscription) : this(15, controller, subscription)

    constructor(viewModel: ArticleListViewModel, subscription: Subscription) : this(16, viewModel, subscription)

    constructor(viewModel: CollectionViewModel, service: Service) : this(28, viewModel, service)

    constructor(tracker: AnalyticsTracker, user: AppboyUser) : this(10, tracker, user)

    constructor(tracker: ScreenTracker, builder: TrackerConfigBuilder) : this(11, tracker, builder)

    constructor(controller: CatalogController, service: Service) : this(17, controller, service)

    /**
     * Same first argument type as the kind 17 constructor; only the second argument's type
     * (Resource rather than Service) selects kind 18.
     */
    constructor(controller: CatalogController, currentResource: Resource<*>) : this(18, controller, currentResource)

    constructor(repository: NewspapersRepository, cid: String) : this(19, repository, cid)

    constructor(holder: BannerViewHolder, banner: Banner) : this(12, holder, banner)

    constructor(currentResource: Resource<*>, viewModel: SubscriptionViewModel) : this(8, currentResource, viewModel)

    constructor(fragment: PaymentFragment, offer: PurchaseOffer) : this(6, fragment, offer)

    constructor(cache: CatalogCache, key: String) : this(13, cache, key)

    constructor(downloader: Downloader, service: Service) : this(21, downloader, service)

    constructor(emitter: SingleEmitter<*>, products: Map<*, *>) : this(23, emitter, products)

    constructor(uploader: Uploader, droppedCounts: Map<*, *>) : this(2, uploader, droppedCounts)

    constructor(uploader: Uploader, transportContext: TransportContext) : this(1, uploader, transportContext)

    constructor(viewModel: BillingFormViewModel, unexpectedErrorMessage: String) : this(7, viewModel, unexpectedErrorMessage)

    /**
     * Kind 19: looks up the newspaper whose cid matches exactly and emits it wrapped in a
     * LoadResult, or a LoadResult of null when the list is empty.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val repository = primary as NewspapersRepository
        val cid = secondary as String
        val filter = NewspaperFilters.createDefault()
        filter.cid = cid
        filter.exactMatch = true
        // The emitter is also handed to the repository call; onSuccess is still called here after
        // it returns.
        val list = repository.getNewspapers(filter, emitter)
        // Only the first match is kept; with two results [A, B] the emitted value wraps A.
        val data = LoadResult.of(if (list.isNotEmpty()) list[0] else null)
        emitter.onSuccess(data)
    }

    /**
     * Single-argument consumer shared by most kinds; t is the upstream value or error, and its
     * expected type depends on kind.
     */
    override fun accept(t: Any?) {
        when (kind) {
            6 -> {
                val fragment = primary as PaymentFragment
                val offer = secondary as PurchaseOffer
                // A null service skips the purchase entirely, so no error is shown for it.
                val service = t as Service?
                if (service != null) {
                    fragment.purchase(offer)
                }
            }

            7 -> {
                val viewModel = primary as BillingFormViewModel
                val unexpectedErrorMessage = secondary as String
                // postValue rather than setValue, so this branch may run off the main thread;
                // loading is cleared before the error is posted.
                viewModel.isLoading.postValue(false)
                viewModel.error.postValue(unexpectedErrorMessage)
            }

            8 -> {
                val currentResource = primary as Resource<*>
                val subscription = secondary as SubscriptionViewModel
                val billingInfoData = t as BillingInfoUiData
                // Stale guard: the result is applied only if billingInfo still holds the exact
                // resource captured when the request began, so a response to a superseded request
                // is dropped.
                if (currentResource == subscription.billingInfo.value) {
                    subscription.billingInfo.setValue(Resource.Success(billingInfoData))
                }
            }

            29 -> {
                val activity = primary as account.NewsdigestActivity
                val checkBoxView = secondary as SettingsCheckBoxView
                val throwable = t as Throwable
                // the account's notification setting was not saved, so restore the previous state
                activity.notificationsEnabled = !activity.notificationsEnabled
                // The checkbox is re-synced from the flipped flag, so the two stay equal after the
                // rollback.
                checkBoxView.checkBox.isChecked = activity.notificationsEnabled
                throwable.printStackTrace()
                ToastHelper.showToast(AppContext.get().context, R.string.error_network_error, checkBoxView.context, 1)
            }

            9 -> {
                val readingPrefsHolder = primary as ReadingPrefsHolder
                val checkBoxView = secondary as SettingsCheckBoxView
                val throwable = t as Throwable
                // the change failed, so restore the previous state
                readingPrefsHolder.enabled = !readingPrefsHolder.enabled
                // As in kind 29, the flag is flipped back first and the checkbox follows it.
                checkBoxView.checkBox.isChecked = readingPrefsHolder.enabled
                throwable.printStackTrace()
                val context = readingPrefsHolder.view.context
                ToastHelper.showToast(AppContext.get().context, R.string.error_network_error, context, 1)
            }

            11 -> {
                val tracker = primary as ScreenTracker
                val builder = secondary as TrackerConfigBuilder
                tracker.sendScreenHit(builder, true)
            }

            12 -> {
                val holder = primary as BannerViewHolder
                val banner = secondary as Banner
                val server = t as ImageServer

                // Relative URLs get the server's base prefixed with no separator added; base "B"
                // and "img/a.jpg" give "Bimg/a.jpg".
                if (!banner.imageUrl.startsWith("http")) {
                    // The banner itself is mutated, so if the base begins with "http" a second
                    // call leaves the stored URL unchanged.
                    banner.imageUrl = server.baseUrl + banner.imageUrl
                }
                Glide
                    .with(AppContext.get().context)
                    .load(banner.imageUrl)
                    .apply(RequestOptions.bitmapTransform(TopCropTransformation()))
                    .into(holder.imageView)
            }

            13 -> {
                val cache = primary as CatalogCache
                val id = secondary as String
                val items = t as List<*>
                // Overwrites any list already cached under the same id.
                cache.entries[id] = items
            }

            14 -> {
                val presenter = primary as DeviceAuthPresenter
                val service = secondary as Service
                val userName = service.userName
                val serviceName = service.name
                // Logout happens only once the catalog holds no accounts.
                if (presenter.catalog.getAccounts().isEmpty()) {
                    try {
                        presenter.authorizer.logout(userName, serviceName)
                    } catch (e: Exception) {
                        // logout failures are ignored
                    }
                }
            }

            16 -> {
                val viewModel = primary as ArticleListViewModel
                val subscription = secondary as Subscription
                val throwable = t as Throwable
                // Loading is cleared before the error dialog request is built.
                viewModel.loadingLiveData.setValue(false)
                // The retry button carries a runnable built from the same view model and
                // subscription.
                val retry = DispatchRunnable(viewModel, subscription)
                // A ResponseException supplies its own message; any other error uses the generic
                // connection text.
                val message = if (throwable is ResponseException) {
                    throwable.message
                } else {
                    viewModel.resources.getString(R.string.error_connection)
                }
                val title = viewModel.resources.getString(R.string.error_dialog_title)
                // A ResponseException with a null message falls back to the contacting-server
                // text.
                val text = message ?: viewModel.resources.getString(R.string.error_contacting_server)
                val retryLabel = viewModel.resources.getString(R.string.btn_retry)
                val cancelLabel = viewModel.resources.getString(R.string.btn_cancel)
                val retryButton = DialogButton(retryLabel, retry)
                val cancelButton = DialogButton(cancelLabel, null)
                val request = DialogRequest(title, text, retryButton, cancelButton)
                viewModel.errorLiveData.setValue(request)
                // Clearing right after setting means the request is delivered once to current
                // observers, and an observer attaching later does not receive the same dialog
                // again.
                viewModel.errorLiveData.setValue(null)
            }

            17 -> {
                val viewModel = primary as CatalogController
                val service = secondary as Service
                val catalogResource = t as Resource<*>
                // Starts as an empty list, which is what gets published whenever the resource is
                // not a success, the subscription is missing or inactive, or there are no bundles.
                var result: Any = emptyList<Bundle>()
                // The resource data is expected to be a Pair of subscription status and bundle
                // list; null data leaves both null.
                val subscriptionInfo = (catalogResource.data as Pair<*, *>?)?.first as SubscriptionInfo?
                val bundles = (catalogResource.data as Pair<*, *>?)?.second as List<*>?
                // keep only the bundles that the active subscription includes
                if (ResourceUtils.isSuccess(catalogResource) && subscriptionInfo != null &&
                    subscriptionInfo.isActive() && bundles != null
                ) {
                    // Example: subscription bundle keys {a, b} and catalog bundles with ids a and
                    // c give [a].
                    result = bundles.filter { bundle ->
                        subscriptionInfo.bundles.any { it.key == (bundle as Bundle).id }
                    }
                }
                // Published only if the controller's current service is still the one this load
                // was started for, so a result for a previous service is discarded.
                if (viewModel.currentService == service) {
                    viewModel.hubState.onNext(catalogResource.withData(result as List<Bundle>))
                }
            }

            18 -> {
                val viewModel = primary as CatalogController
                val newspaperResource = secondary as Resource<*>
                val throwable = t as Throwable
                // Same stale guard as kind 8: the error replaces the state only while the state
                // still equals the resource captured at request time.
                if (viewModel.newspapersState.value == newspaperResource) {
                    viewModel.newspapersState.onNext(
                        ResourceErrors.toErrorResource(
                            throwable,
                            viewModel.context
                        )
                    )
                }
            }

            21 -> {
                val controller = primary as Downloader
                val service = secondary as Service
                // The incoming value is ignored; the downloader's listener is told this service
                // failed.
                controller.listener.onServiceFailed(service)
            }

            22 -> {
                val activity = primary as Activity
                val request = secondary as ServiceRequest
                val element = t as JsonElement
                // The JSON value is not sent here; it is passed on to ActionCallback, which
                // receives the result of re-running the request with a progress dialog.
                val single = ProgressRequests.withProgress(
                    activity,
                    request.service,
                    null,
                    null,
                    request,
                    ProgressDialogFactory(0)
                )
                val callback = ActionCallback(element, activity)
                // No error consumer is given, so errors go to RxJava's missing-error handler.
                single.subscribe(ConsumerSingleObserver(callback, Functions.ON_ERROR_MISSING))
            }

            24 -> {
                val service = primary as Service
                val viewModel = secondary as ServiceStatusViewModel
                val isFailed = t as Boolean
                var added = false
                // A false flag changes nothing.
                if (isFailed) {
                    val settings = AppContext.get().getReadingPrefs()
                    // Set.add returns false when the name is already stored, so the view model is
                    // told only the first time a given service name is recorded as failed.
                    if (settings.failedServices.add(service.name)) {
                        added = true
                    }
                }
                if (added) {
                    viewModel.failedService.setValue(service)
                }
            }

            25 -> {
                val loader = primary as PageLoader
                val viewRef = secondary as WeakReference<*>
                // The view is held weakly; if it has been collected nothing is posted.
                val view = viewRef.get() as View?
                if (view != null) {
                    // Posting defers the work to the view's message queue.
                    view.post(DispatchRunnable(loader, viewRef))
                }
            }

            26 -> {
                val service = primary as Service?
                val viewModel = secondary as AccountsViewModel
                val isFailed = t as Boolean
                var added = false
                // Unlike kind 24, a null service is accepted here and simply skips the update.
                if (service != null && isFailed) {
                    val settings = AppContext.get().getReadingPrefs()
                    if (settings.failedServices.add(service.name)) {
                        added = true
                    }
                }
                if (added) {
                    viewModel.failedService.setValue(service)
                }
            }

            28 -> {
                val viewModel = primary as CollectionViewModel
                val service = secondary as Service
                val profile = t as UserProfile
                // The profile id is published before, and regardless of, the collections fetch
                // below.
                viewModel.profileIdState.setValue(Resource.Success(profile.profileId))
                // When profiles are disabled by configuration, only the id is published and
                // collections are not fetched.
                if (!AppContext.get().getConfiguration().profileConfig.isDisabled) {
                    val profileId = profile.profileId
                    val disposables = viewModel.disposables
                    // Fetched on the IO scheduler, mapped, and delivered on the main thread.
                    val single = ProfileApi.getUserCollections(service, profileId, true)
                        .map(ProfileMapper.INSTANCE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val observer = ConsumerSingleObserver(
                        ProfileSyncHandler(viewModel, profileId),
                        CollectionErrorHandler(viewModel, 1)
                    )
                    single.subscribe(observer)
                    // Adding the observer to the view model's disposables lets the view model
                    // dispose the fetch when it clears them.
                    disposables.add(observer)
                }
            }

            else -> {
                // Any kind not matched above lands here and expects an IssueLoader and a
                // one-argument function.
                val loader = primary as IssueLoader
                @Suppress("UNCHECKED_CAST")
                val completion = secondary as (Any?) -> Unit
                val throwable = t as Throwable
                val error = ResourceErrors.toErrorResult(throwable, loader.context)
                // The error is stored on the loader before the completion function receives it.
                loader.lastError = error
                completion(error)
            }
        }
    }

    /**
     * Kind 1 loads a batch from the event store for the given transport context and returns it;
     * any other kind records dropped-event counts and returns null.
     */
    override fun execute(): Any? {
        when (kind) {
            1 -> {
                val uploader = primary as Uploader
                val transportContext = secondary as TransportContext
                return uploader.eventStore.loadBatch(transportContext)
            }

            else -> {
                val uploader = primary as Uploader
                val droppedCounts = secondary as Map<*, *>
                // Each map entry is a log source name to a dropped count; the Int count is widened
                // to Long, e.g. ("s", 3) records 3 drops for source "s".
                for ((logSource, count) in droppedCounts) {
                    uploader.clientHealthMetricsStore.recordDroppedEvents(
                        (count as Int).toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        logSource as String
                    )
                }
                return null
            }
        }
    }

    /**
     * Kind 20: refreshes the download notification, announces completion, then forwards progress
     * to every registered client messenger.
     */
    override fun onDownloadProgress(progress: Int) {
        val service = primary as DownloadService
        val item = secondary as Newspaper
        // The notification is cleared first and re-shown only while the item is still downloading,
        // so a finished item is left without a progress notification.
        service.notifications.clear(service.baseContext)
        if (item.isDownloading()) {
            service.notifications.showProgress(service.baseContext, item)
        }
        if (item.isDownloaded()) {
            EventBus.post(LibraryEvent.ItemDownloaded())
            AppContext.get().myLibrary.onDownloaded(item)
        }
        // The client list is locked for the whole loop so no client is added or removed while
        // sending.
        synchronized(service.clients) {
            var index = 0
            // The index advances only after a successful send; when a dead client is removed, the
            // next one shifts into the same index and is not skipped.
            while (index < service.clients.size) {
                val messenger = service.clients[index]
                try {
                    messenger.send(Message.obtain(null, 5, item.id.toInt(), progress))
                    index++
                } catch (e: RemoteException) {
                    // the client is gone, stop notifying it
                    service.clients.removeAt(index)
                }
            }
        }
    }

    /**
     * Kind 3: a non-null exception is reported as the error; otherwise the captured result is
     * delivered.
     */
    override fun onComplete(exception: Exception?) {
        val sink = primary as ResultSink
        val result = secondary as TaskResult
        if (exception != null) {
            sink.setError(exception)
        } else {
            sink.setResult(result)
        }
    }

    /**
     * Kind 10: the second argument is unused; with a null user info nothing is updated.
     */
    override fun accept(t1: Any?, t2: Any?) {
        val tracker = primary as AnalyticsTracker
        val user = secondary as AppboyUser
        val info = t1 as UserInfo?
        if (info != null) {
            // Each attribute is passed with its own update object, built from the same user and
            // info.
            AnalyticsTracker.updateAttribute(tracker.attributeCache, "firstName", info.firstName, FirstNameUpdate(user, info))
            AnalyticsTracker.updateAttribute(tracker.attributeCache, "lastName", info.lastName, LastNameUpdate(user, info))
            AnalyticsTracker.updateAttribute(tracker.attributeCache, "email", info.email, EmailUpdate(user, info))
            AnalyticsTracker.updateAttribute(tracker.attributeCache, "casl", info.casl.toString(), CaslUpdate(user, info))
            // A Ref holder is used so that PushEnabledUpdate shares the same object whose value is
            // decided below.
            val pushEnabled = Ref.BooleanRef()
            pushEnabled.element = NotificationManagerCompat.from(tracker.context).areNotificationsEnabled()
            // On API 26 and above, push counts as enabled only if app notifications are on and the
            // app's channel importance is also nonzero.
            if (pushEnabled.element && Build.VERSION.SDK_INT >= 26) {
                val systemService = tracker.context.getSystemService("notification") as NotificationManager
                pushEnabled.element = systemService
                    .getNotificationChannel("com.evsanor.dravino.android.channel").importance != 0
            }
            // The value is sent as the string "true" or "false".
            AnalyticsTracker.updateAttribute(
                tracker.attributeCache,
                "push_enabled",
                pushEnabled.element.toString(),
                PushEnabledUpdate(user, pushEnabled)
            )
        }
    }

    /**
     * Kind 15: confirming reloads the captured article through the controller's view model.
     */
    override fun onConfirm() {
        val controller = primary as UpdateController
        val subscription = secondary as Subscription
        controller.viewModel.loadArticle(subscription)
    }

    /**
     * Kind 23: fills the captured map keyed by product id, so a repeated id keeps the last entry,
     * and emits that same map.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        @Suppress("UNCHECKED_CAST")
        val emitter = primary as SingleEmitter<Any?>
        @Suppress("UNCHECKED_CAST")
        val products = secondary as MutableMap<String, ProductDetails>
        for (product in productDetailsList) {
            products[product.productId] = product
        }
        emitter.onSuccess(products)
    }

    /**
     * Kind 27: hides the dialog and then finishes the host activity.
     */
    override fun onClose() {
        val dialog = primary as AlertDialog
        val activity = secondary as DialogHostActivity
        dialog.hide()
        activity.finish()
    }

    /**
     * Kind 4: the picked item toggles single-tap zoom; view, popup and position are not read.
     */
    override fun onItemPicked(view: View, popup: ThemedListPopupWindow, position: Int) {
        val newspaperView = primary as NewspaperView
        val menuDialog = secondary as ArticleMenuDialog
        newspaperView.dismissMenu(menuDialog)
        val settings = newspaperView.userSettings
        // The toggled value is persisted under "single_tap_zoom" right after flipping it.
        settings.singleTapZoom = !settings.singleTapZoom
        val enabled = settings.singleTapZoom
        BooleanPrefsWriter.writeBoolean(settings.preferences, "single_tap_zoom", enabled)
        // Records the issue's current page on the library item before the activity is recreated.
        newspaperView.library.getItem(newspaperView.intent.extras!!.getString("issue_id"))
            .setCurrentPage(newspaperView.issue.currentPage)
        newspaperView.recreate()
    }

    /**
     * Kind 5: opens the captured article in a dialog and scrolls it to the clicked block; the
     * block is used only for that scroll.
     */
    override fun onArticleClick(block: PageLayout.ArticleBlock) {
        val newspaperView = primary as NewspaperView
        val article = secondary as Article
        // The container's context is wrapped in the light theme so the article view is inflated
        // with it.
        val view = SimpleArticleView(
            ContextThemeWrapper(newspaperView.pdfContainer.context, R.style.Theme_Dravino_Light),
            null,
            newspaperView
        )
        view.setPdfController(newspaperView.pdfController)
        val builder = androidx.appcompat.app.AlertDialog.Builder(newspaperView)
        builder.setView(view)
        val dialog = builder.create()
        // The listener gets the dialog so the article view can act on it.
        view.setListener(ArticleDialogListener(newspaperView, view, dialog))
        val service = newspaperView.serviceManager.getService(newspaperView.issue.serviceName)
        val imageMaxWidth = view.imageMaxWidth
        // The same article is set as both current and original.
        view.article = article
        view.originalArticle = article
        view.service = service
        view.images = article.getImages()
        val currentArticle = view.article
        var mainImage = currentArticle.mainImage
        // With no main image, the first image of the article is used in its place.
        if (mainImage == null) {
            mainImage = currentArticle.getFirstImage()
        }
        if (mainImage != null) {
            view.headerImage = mainImage
            // Removing the header image from the image list keeps it from also appearing among the
            // body images.
            view.images.remove(mainImage)
        }
        view.headerImage = mainImage
        view.bindHeader(imageMaxWidth)
        // With an author, the date line is replaced by a clickable author block.
        if (article.author != null) {
            view.dateLine.visibility = 8
            view.authorLayout.visibility = 0
            view.authorLayout.setOnClickListener(AuthorClickListener(view, article))
            view.authorName.text = article.author.name
            view.authorDescription.text = article.author.title
            view.authorAvatar.setAuthor(article.author.name, article.author.photoUrl)
        }
        view.toolbar.setTitleTextColor(-16777216)
        view.toolbar.setSubtitleTextColor(-16777216)
        view.toolbar.setBackgroundResource(R.color.white)
        view.setDialogMode(true)
        // Content and toolbar are bound before scrolling, so the block's position exists when
        // scrollTo runs.
        view.bindContent()
        view.bindToolbar()
        view.scrollTo(block)
        dialog.show()
    }

    /**
     * Kind 0: passes the captured context and string list, with the result cast to Void, straight
     * to h4_2.b.
     */
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        h4_2.b(primary as Context, secondary as List<String>, result as Void?)
    }
}
