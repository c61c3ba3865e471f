package payment

import catalog.Product

/**
 * What the payment options screen shows (PaymentOptionsController.populateView): the plans the
 * store offers for the issue, featured above the fixed rows.
 */
class PaymentState(val products: List<Product>)
