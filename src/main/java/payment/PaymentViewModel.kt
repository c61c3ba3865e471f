package payment

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import catalog.Product
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.iap.IapProduct
import common.SingleLiveEvent
import io.reactivex.Completable
import com.evsanor.dravino.android.core.catalog.bundles.Bundle as CatalogBundle

/**
 * The payment flow of one issue: the plans the store offers for it (messages, read by the payment
 * options screen as a [PaymentState]), the steps it asks the screen to take ([events]) and the
 * store purchase itself. The store is Play Billing through [repository]; without a store
 * connection no plan is offered and a purchase ends in [PaymentEvent.ShowError] (nothing is paid).
 * Also named billing., paymentmodel., base. and app.payment.PaymentViewModel.
 */
class PaymentViewModel(private val repository: PaymentRepository) : ViewModel() {

    /** The arguments the flow was loaded with; "get_issues_result" holds the issue's offer. */
    private var args: Bundle = Bundle()

    /** Whether load() has run, so a re-created screen does not load again. */
    var isLoaded = false
        private set

    /** The plans to show; a new value each time the store answers. */
    val messages = MutableLiveData<PaymentState>()

    /** One-off steps for the screen: dialogs, account screens, errors, the end of the flow. */
    val events = SingleLiveEvent<PaymentEvent>()

    /**
     * The server's check of the last store purchase (app.callback.BoundCallback kind 4): Loaded with
     * the server's answer once it processed the receipt, else Failed.
     */
    @JvmField
    val purchaseState = MutableLiveData<result.LoadState>()

    /** Acknowledges to the store the purchases the server has processed. */
    @JvmField
    val billingManager = billing.BillingManager(repository.billingClient)

    /**
     * Whether the store was connected when the flow began; without it the subscription screen
     * offers no store subscriptions (app.callbacks4.ProfileRequestMapper kind 1).
     */
    @JvmField
    var storeEnabled = repository.billingClient.isReady

    /** The app's configuration (its billing section switches store purchases on or off). */
    @JvmField
    val settings: app.config.AppConfig = app.injection.AppContext.get().getConfig()

    /** The store's subscription products, asked for by SKU. */
    @JvmField
    val billingClient = SubscriptionQuery()

    /** The catalog bundles of a service. */
    @JvmField
    val bundleRepository = BundleLoader()

    /** The SKUs of the subscriptions the issue offers. */
    fun skuSource(): SkuSource =
        SkuSource(issueResponseOrNull()?.iapProducts.orEmpty().filter { it.isSubscription }.mapNotNull { it.sku })

    /** A list of store SKUs. */
    class SkuSource(val skus: List<String>)

    /** Asks the store for subscription products' details. */
    inner class SubscriptionQuery {
        /** The details of the store subscriptions with these SKUs that the store knows, in SKU order. */
        fun querySubscriptions(skus: List<String>): io.reactivex.Single<List<ProductDetails>> =
            io.reactivex.Single.create { emitter ->
                products.query(skus.map { IapProduct(null, it, true, false, false, null, null) }) { found ->
                    emitter.onSuccess(skus.mapNotNull { found[it] })
                }
            }
    }

    /** Loads a service's bundles (the XML command get-bundles). */
    class BundleLoader {
        /**
         * The service's bundles: those in a bundle group when [grouped], those in none when
         * [ungrouped]; loaded off the main thread.
         */
        fun loadBundles(service: com.evsanor.dravino.android.core.Service, grouped: Boolean, ungrouped: Boolean):
            io.reactivex.Single<List<CatalogBundle>> =
            io.reactivex.Single.fromCallable { app.callbacks4.FetchTask(service, 0).call() as List<*> }
                .map { all -> all.filterIsInstance<CatalogBundle>().filter { if (it.ungrouped) ungrouped else grouped } }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /** The catalog bundle being bought from the bundle screen, and the issue it was offered for. */
    var bundle: CatalogBundle? = null
    var info: NewspaperBundleInfo? = null

    /**
     * The product a card payment (shielded card, confirmed with 3-D Secure when the bank asks) is
     * made for; the 3-D Secure analytics event names it. Null: none.
     */
    var shieldedCardProductId: String? = null

    /**
     * Which flow the purchase belongs to, as the screen that started it sets it (the bundle screen:
     * 6 = a bundle, 7 = a bundle offered for an issue).
     */
    var state = 0

    /** The store details of the products the issue sells (IapProduct.price / description). */
    val products = ProductLoader()

    /**
     * Loads the plans of the issue in args: its store products of the kinds asked for
     * (all-access bundle products, subscriptions, single-issue products, other in-app products),
     * with the store's prices. The result arrives on [messages].
     */
    fun load(args: Bundle, isAllacces: Boolean, isSub: Boolean, isSpu: Boolean, isIap: Boolean) {
        this.args = args
        isLoaded = true
        val offered = issueResponseOrNull()?.iapProducts ?: emptyList()
        val wanted = offered.filter {
            when {
                it.internalBundleId != null && !it.isSubscription -> isAllacces
                it.isSubscription -> isSub
                it.nonConsumable -> isIap
                else -> isSpu
            }
        }
        if (wanted.isEmpty()) {
            messages.postValue(PaymentState(emptyList()))
            return
        }
        products.query(wanted) { found ->
            messages.postValue(PaymentState(wanted.mapNotNull { product ->
                found[product.sku]?.let { toPlan(product, it) }
            }))
        }
    }

    /** The issue offer the flow was loaded with. */
    fun issueResponse(): GetIssuesResponse =
        issueResponseOrNull() ?: throw IllegalStateException("The payment flow has no issue (get_issues_result)")

    private fun issueResponseOrNull(): GetIssuesResponse? = args.getParcelable("get_issues_result")

    /**
     * Whether the account step signs in to an existing account of the issue's service (true) or
     * registers a new one (false).
     */
    val isAuthorizeFlow: Boolean
        get() = issueResponseOrNull()?.service?.hasAccount() == true

    /** Asks the screen to show the purchase dialog of the issue. */
    fun showPaywall() {
        events.postValue(PaymentEvent.ShowPaymentDialog(Bundle(args)))
    }

    /**
     * Starts the store purchase of product. This build's store (the Play Billing stand-in) has no
     * purchase flow and is never connected: the screen is told the purchase can't start (it may
     * retry), nothing is bought.
     */
    fun startPurchase(activity: Activity, product: IapProduct, replacing: Boolean) {
        val reason = if (repository.billingClient.isReady) "has no purchase flow" else "is not available"
        events.postValue(PaymentEvent.ShowError(IllegalStateException(
            "The store " + reason + ": " + product.sku + " can't be bought"),
            { startPurchase(activity, product, replacing) }))
    }

    override fun onCleared() {
        repository.billingClient.endConnection()
    }

    private fun toPlan(product: IapProduct, details: ProductDetails): Product {
        val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList ?: emptyList()
        val trial = phases.firstOrNull()?.takeIf { phases.size > 1 && it.priceAmountMicros == 0L }
        val price = phases.lastOrNull()?.formattedPrice
            ?: details.oneTimePurchaseOfferDetails?.formattedPrice
            ?: product.price
        return Product(product.productName, price, trial?.billingPeriod)
    }

    private companion object {
        /** Play Billing's response code for success. */
        const val RESPONSE_OK = 0
    }

    /** Loads the store details (prices) of products, by SKU. */
    inner class ProductLoader {

        /**
         * Asks the store for the details of skus (the issue's products with those SKUs) and writes
         * the prices into the issue's products; completes when the store has answered.
         */
        fun load(skus: List<String>): Completable = Completable.create { emitter ->
            val offered = issueResponseOrNull()?.iapProducts ?: emptyList()
            val known = offered.associateBy { it.sku }
            val wanted = skus.map { known[it] ?: IapProduct(null, it, false, false, false, null, null) }
            query(wanted) { found ->
                for (product in wanted) {
                    val details = found[product.sku] ?: continue
                    product.price = toPlan(product, details).description
                }
                issueResponseOrNull()?.setSkuDetails(found)
                emitter.onComplete()
            }
        }

        internal fun query(wanted: List<IapProduct>, done: (Map<String, ProductDetails>) -> Unit) {
            val groups = wanted.groupBy { if (it.isSubscription) "subs" else "inapp" }
            val found = HashMap<String, ProductDetails>()
            var pending = groups.size
            if (pending == 0) {
                done(found)
                return
            }
            for ((type, group) in groups) {
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(repository.buildProductList(group.map { it.sku }, type))
                    .build()
                repository.billingClient.queryProductDetailsAsync(params) { result, list ->
                    synchronized(found) {
                        if (result.responseCode == RESPONSE_OK) {
                            for (details in list) found[details.productId] = details
                        }
                        pending--
                        if (pending == 0) done(found)
                    }
                }
            }
        }
    }
}
