package offers

import app.content.ContentSource

/** Hands the end of an offer's purchase back to the offers screen that started it. */
class PurchaseCallback(private val controller: OffersController) : ContentSource.PurchaseListener {

    override fun onPurchaseFinished(purchased: Boolean) {
        controller.onPurchaseFinished(purchased)
    }
}
