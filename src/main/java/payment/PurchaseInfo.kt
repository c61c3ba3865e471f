package payment

/**
 * What the store says about a purchasable offer beyond its price. When the offer is tied to a
 * subscription behaviour profile, [associatedSubscriptionBehaviourProfileName] names it, and that
 * profile is fetched before the purchase goes on; null when the offer has none.
 */
data class PurchaseInfo(
    val associatedSubscriptionBehaviourProfileName: String? = null
)
