package subscriptions

import android.os.Bundle

/**
 * What the subscriptions screen shows and how it sells: the [settings] (from the screen's
 * arguments), the bundle products the user holds and the subscription plans on offer.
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
    val subscriptions: List<com.evsanor.dravino.android.registration.Subscription> =
        args.getParcelableArrayList(SubscriptionsController.ARG_SUBSCRIPTIONS) ?: emptyList()

    /** Gives the error messages their texts (the app's context). */
    @JvmField
    val localization: android.content.Context = app.injection.AppContext.getInstance().context

    /** The last failure of the screen's requests, as shown (app.callbacks3.CallbackDispatcher kind 9); null: none. */
    @JvmField
    var error: com.evsanor.dravino.android.core.Resource<Any?>? = null
}
