package subscriptions

import android.content.DialogInterface
import com.evsanor.dravino.android.core.purchase.BundleProduct

/** The "yes" of the cancel-bundle confirmation: cancels [bundleProduct] on [controller]'s service. */
class CancelBundleClickListener(
    private val controller: SubscriptionsController,
    private val bundleProduct: BundleProduct
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        controller.cancelBundle(bundleProduct)
    }
}
