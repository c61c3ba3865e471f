package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import javax.inject.Provider
import payment.PaymentRepository
import payment.PaymentViewModel

/**
 * The payment screens' object graph: it hands out the factory of their view models
 * (PaymentOptionsController: `(PaymentComponent.component as DaggerPaymentComponent)
 * .viewModelFactoryProvider.get()`). Nothing in the app builds it, so it is made on first use.
 */
interface PaymentComponent {

    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory>

    companion object {
        @JvmStatic
        val component: PaymentComponent by lazy { DaggerPaymentComponent() }
    }
}

/** The graph of [PaymentComponent]: each payment view model gets its own store connection. */
class DaggerPaymentComponent : PaymentComponent {

    private val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
                return modelClass.cast(PaymentViewModel(PaymentRepository(BillingClient())))!!
            }
            throw IllegalArgumentException("Not a payment view model: " + modelClass.name)
        }
    }

    override val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider { factory }
}
