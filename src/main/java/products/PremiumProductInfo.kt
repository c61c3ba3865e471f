package products

/** The premium (all-access) product the server offers; [productId] is its store product id. */
class PremiumProductInfo(val productId: String?)
