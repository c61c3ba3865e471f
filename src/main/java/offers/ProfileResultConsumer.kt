package offers

import android.view.View
import com.google.gson.JsonElement
import io.reactivex.functions.Consumer

/**
 * Goes on with an offer's purchase once its behaviour profile has been fetched
 * (app.ui.dispatch.ClickActionListener kind 3). [kind] 0: the profile (a JSON element) arrived and
 * the purchase starts with it; 1: the fetch failed, the error is shown and nothing is bought.
 */
class ProfileResultConsumer(
    private val controller: OffersController,
    private val view: View,
    private val offer: PurchaseOffer,
    private val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        if (kind == 0) {
            controller.startPurchase(view, offer, value as JsonElement?, null)
        } else {
            controller.hideProgressDialog()
            controller.showErrorAlertDialog((value as Throwable?)?.message)
        }
    }
}
