package events

/** Analytics event names of the payment flow. */
object PaymentEvents {
    /** The event logged when a card payment for [productId] needs 3-D Secure confirmation. */
    @JvmStatic
    fun eventName(productId: String?): String =
        if (productId.isNullOrEmpty()) "payment_3ds_required" else "payment_3ds_required_$productId"
}
