package payment

import android.os.Bundle
import com.evsanor.dravino.android.core.Service

/**
 * What the payment flow asks its screen to do next. PaymentViewModel posts these on its events;
 * the payment options dialog (app.dispatch3.ResultDispatcher kind 9) and the bundle screen
 * (BundleViewModel.eventLiveData, ResultDispatcher kind 7) act on them. Also named
 * purchase.PurchaseEvent and payment.PaymentAction.
 */
sealed class PaymentEvent {

    /** The flow is over: the screen closes with this result code. */
    class Finish(val result: Int) : PaymentEvent()

    /** Show the purchase (paywall) dialog for the issue in args ("get_issues_result"). */
    class ShowPaymentDialog(val args: Bundle) : PaymentEvent()

    /** Which account screen an account step opens. */
    enum class AccountDialogType {
        RegisterAccount,
        AuthorizeAccount,
        Confirmation
    }

    /**
     * Open an account screen (registration, sign-in, confirmation) with these arguments; its result
     * comes back under the request code [second].
     */
    class ShowAccountDialog(val type: AccountDialogType, val first: Bundle, val second: Int) : PaymentEvent()

    /** Open a link of the app (a deep link). */
    class OpenLink(val link: String) : PaymentEvent()

    /** Open a web address in the browser. */
    class OpenUrl(val url: String) : PaymentEvent()

    /**
     * Start the article/issue access request described by args; [onResult] hears whether the item was
     * bought (the request's purchase callback, app.callbacks3.CallbackDispatcher).
     */
    class RequestArticle(val args: Bundle, val onResult: (Boolean) -> Unit) : PaymentEvent()

    /** Several services can sell the item: the user picks one of [services], handed to [onServiceSelected]. */
    class ChooseService(val services: List<Service>, val onServiceSelected: (Service) -> Unit) : PaymentEvent()

    /** A step failed; the screen offers to retry it ([onRetry] runs the step again). */
    class ShowError(val error: Throwable?, val onRetry: () -> Unit) : PaymentEvent()
}
