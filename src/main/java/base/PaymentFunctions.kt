package base

import io.reactivex.functions.Function
import payment.PaymentViewModel
import secure.ThreeDsResult

/**
 * Steps of a card payment of [viewModel]'s flow. Kind 1: the 3-D Secure confirmation the payment
 * waited for (SwitchingFunction kind 2) becomes whether the payment went through: it did only when
 * the confirmation succeeded.
 */
class PaymentFunctions(@JvmField val viewModel: PaymentViewModel, @JvmField val kind: Int) :
    Function<ThreeDsResult, Boolean> {

    override fun apply(result: ThreeDsResult): Boolean = when (kind) {
        1 -> result.success
        else -> throw IllegalStateException("PaymentFunctions kind $kind is not known")
    }
}
