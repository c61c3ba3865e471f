package subscriptions

import android.os.Bundle

/**
 * What the subscriptions screen shows and how it sells: the [settings] (from the screen's
 * arguments), the bundle products the user holds and the subscription plans on offer, from the
 * arguments or, when they hold neither, from the server ([load]).
 */
class SubscriptionsViewModel(args: Bundle) {

    /** How a plan is bought: an external page, the plans screen, or the payment screen. */
    class Settings(
        /** The page that sells subscriptions; empty when the app sells them itself. */
        @JvmField val subscriptionUrl: String,
        /** Buying opens the plans screen instead of the payment screen. */
        @JvmField val showPlans: Boolean
    )

    @JvmField
    val settings = Settings(
        args.getString(SubscriptionsController.ARG_SUBSCRIPTION_URL) ?: "",
        args.getBoolean(SubscriptionsController.ARG_SHOW_PLANS, false)
    )

    /** The bundle products the user holds (each can be cancelled). */
    @JvmField
    val bundleProducts: MutableList<com.evsanor.dravino.android.core.purchase.BundleProduct> =
        ArrayList(args.getParcelableArrayList(SubscriptionsController.ARG_BUNDLE_PRODUCTS) ?: emptyList())

    /** The subscription plans on offer (each can be bought). */
    @JvmField
    val subscriptions: MutableList<com.evsanor.dravino.android.registration.Subscription> =
        ArrayList(args.getParcelableArrayList(SubscriptionsController.ARG_SUBSCRIPTIONS) ?: emptyList())

    /** Neither the bundles nor the plans came with the arguments: they are [load]ed from the server. */
    @JvmField
    val loadsFromServer = !args.containsKey(SubscriptionsController.ARG_BUNDLE_PRODUCTS) && !args.containsKey(SubscriptionsController.ARG_SUBSCRIPTIONS)

    /**
     * Loads from [service] the bundle products the reader holds (its active user bundles, read as
     * app.ui.callbacks.XmlListHandler reads bundle products) and the plans on offer (get-subscriptions);
     * completes once both are in the lists, on the io thread.
     */
    fun load(service: com.evsanor.dravino.android.core.Service): io.reactivex.Completable =
        io.reactivex.Completable.fromAction {
            val held = ArrayList<com.evsanor.dravino.android.core.purchase.BundleProduct>()
            val request = com.evsanor.dravino.android.core.net.XmlRequest("get-active-user-bundles", false, false)
            request.root.getChild("user-bundles").getChild("user-bundle").setStartElementListener(app.ui.callbacks.XmlListHandler(held, 2))
            request.execute(service)
            val plans = (app.injection.AppHolder.component as app.injection.MainComponent).paymentRepositoryProvider.get()
                .loadSubscriptions(service, false).blockingGet()
            bundleProducts.clear()
            bundleProducts.addAll(held)
            subscriptions.clear()
            subscriptions.addAll(plans)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /** Gives the error messages their texts (the app's context). */
    @JvmField
    val localization: android.content.Context = app.injection.AppContext.getInstance().context

    /** The last failure of the screen's requests, as shown (app.callbacks3.CallbackDispatcher kind 9); null: none. */
    @JvmField
    var error: com.evsanor.dravino.android.core.Resource<Any?>? = null
}
