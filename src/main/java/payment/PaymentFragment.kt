package payment

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.dispatch3.ResultDispatcher
import app.ui.callbacks.ServiceLocator
import com.evsanor.dravino.android.core.Resource
import offers.PurchaseOffer

/**
 * Buys one offer for the current service. The purchase's outcome is published as a resource and
 * handled by [ResultDispatcher] (kind 8): an error shows the network error dialog, whose cancel
 * button runs this fragment as its give-up action ([invoke]); a result comes back to [onResult].
 */
class PaymentFragment : Fragment(), Function0<Unit> {

    /** The outcome of the last purchase: Success(true) when the offer was bought. */
    val purchaseResult = MutableLiveData<Resource<Boolean>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseResult.observe(this, ResultDispatcher(this))
    }

    /** Buys [offer] for the current service (tied to its account when a user is signed in). */
    fun purchase(offer: PurchaseOffer) {
        val activity = activity ?: return
        val service = ServiceLocator.getCurrentService()
        offer.purchase(activity, service, service != null && !service.isAnonymous, null) { purchased ->
            purchaseResult.value = Resource.Success(purchased)
        }
    }

    /** A bought offer closes the payment screen with RESULT_OK; otherwise the user stays on it. */
    fun onResult(purchased: Boolean?) {
        if (purchased == true) {
            activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /** Gives up on the payment: the payment screen closes without a result. */
    override fun invoke() {
        activity?.run {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
