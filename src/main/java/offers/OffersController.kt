package offers

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import app.article.view.BaseController
import app.injection.AppContext
import app.ui.dispatch.ClickActionListener
import com.evsanor.dravino.android.core.Service
import com.google.gson.JsonElement
import io.reactivex.disposables.CompositeDisposable
import payment.PurchaseInfo

/**
 * The offers the user can buy, one button each. The offers come from the arguments: their ids
 * under [ARG_OFFER_IDS] and, when the offers are tied to a subscription behaviour profile, its name
 * under [ARG_PROFILE_NAME]. A click buys the offer (ClickActionListener kind 3), after fetching
 * that profile when there is one. A completed purchase closes the screen with RESULT_OK.
 */
class OffersController(args: Bundle?) : BaseController(args) {

    constructor() : this(null)

    /** The service the offers are bought for: the current one when the screen was made. */
    @JvmField
    val source: Service? = AppContext.instance().serviceManager().currentService()

    /** Work tied to this screen (profile fetches), disposed with it. */
    @JvmField
    val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val profileName = args.getString(ARG_PROFILE_NAME)
        val purchaseInfo = if (profileName != null) PurchaseInfo(profileName) else null
        for (id in args.getStringArray(ARG_OFFER_IDS) ?: emptyArray()) {
            val offer = PurchaseOffer(id)
            val button = Button(context)
            button.text = id
            button.setOnClickListener(ClickActionListener(controller = this, purchaseInfo = purchaseInfo, offer = offer))
            list.addView(button)
        }
        val scroll = ScrollView(context)
        scroll.addView(list)
        return scroll
    }

    /**
     * Buys [offer] for [source], tied to the signed-in account. [profile] is the offer's behaviour
     * profile when one was fetched; its "externalId" (and otherwise [externalId]) names the user at
     * the offer's provider. [view] stays disabled while the purchase runs.
     */
    fun startPurchase(view: View, offer: PurchaseOffer, profile: JsonElement?, externalId: String?) {
        val activity: Activity = activity ?: return
        hideProgressDialog()
        var providerId = externalId
        if (providerId == null && profile != null && profile.isJsonObject) {
            val value = profile.asJsonObject.get("externalId")
            if (value != null && value.isJsonPrimitive) {
                providerId = value.asString
            }
        }
        view.isEnabled = false
        pendingView = view
        offer.purchase(activity, source, true, providerId, PurchaseCallback(this))
    }

    private var pendingView: View? = null

    /** The end of a purchase: a bought offer closes the screen with RESULT_OK. */
    fun onPurchaseFinished(purchased: Boolean) {
        pendingView?.isEnabled = true
        pendingView = null
        if (purchased) {
            finish(Activity.RESULT_OK, null)
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        const val ARG_OFFER_IDS = "offerIds"
        const val ARG_PROFILE_NAME = "behaviourProfileName"
    }
}
