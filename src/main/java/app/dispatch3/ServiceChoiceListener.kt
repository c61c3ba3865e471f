package app.dispatch3

import android.content.DialogInterface
import android.os.Bundle
import app.ui.callbacks2.ServiceCallback
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.dravino.android.core.Service

/**
 * Dialog button/item listener of the service dialogs: in the "select a service" list it hands the
 * service at the tapped position to a callback; on the "update payment details" button it opens
 * the billing screen of a service on the dialog router.
 */
class ServiceChoiceListener private constructor(
    private val callback: ServiceCallback?,
    private val services: List<Service>?,
    private val router: Router?,
    private val service: Service?
) : DialogInterface.OnClickListener {

    /** Item listener of a list of [services]; the chosen one goes to [callback]. */
    constructor(callback: ServiceCallback, services: List<Service>) : this(callback, services, null, null)

    /** Button listener that opens [service]'s billing screen on [router] (nothing without a router). */
    constructor(router: Router?, service: Service) : this(null, null, router, service)

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (callback != null && services != null) {
            // The list items were filled in the services' order, so the position picks the service.
            callback.invoke(services[which])
            return
        }
        val target = router ?: return
        val args = Bundle()
        args.putString(BillingInfoScreen.ARG_SERVICE_NAME, service?.name)
        target.pushController(RouterTransaction.with(BillingInfoScreen(args)))
    }
}
