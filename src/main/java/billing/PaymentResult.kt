package billing

import android.os.Bundle
import purchase.PurchaseStatus

/**
 * What a card payment step answered. Without 3-D Secure ([needs3ds] false) [data] is whether the
 * payment went through (a Boolean); when the bank asks for a 3-D Secure confirmation, [data] is the
 * payment's [PurchaseStatus], reported once the confirmation succeeds (SwitchingFunction kinds 2, 3).
 */
class PaymentResult(@JvmField val needs3ds: Boolean, @JvmField val data: Any?) {

    /** The analytics parameters of the result: whether 3-D Secure is needed and the status message. */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("needs_3ds", needs3ds)
        val status = data as? PurchaseStatus
        if (status?.message != null) {
            bundle.putString("status", status.message)
        }
        return bundle
    }
}
