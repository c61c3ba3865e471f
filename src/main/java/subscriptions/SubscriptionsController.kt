package subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.article.view.BaseController
import app.callbacks4.CancelBundleAction
import app.injection.AppContext
import app.ui.dispatch.ClickActionListener
import com.evsanor.dravino.android.accounts.payment.view.SettingsBlockView
import com.evsanor.dravino.android.core.purchase.BundleProduct
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.schedulers.Schedulers

/**
 * The user's subscriptions: the bundle products held (a click asks to cancel one,
 * ClickActionListener kind 1) and the plans on offer (a click buys one, kind 2: the configured
 * subscription page, the plans screen, or the payment screen for the plan's product). What it
 * shows comes from the arguments, or from the server when they hold none (see [SubscriptionsViewModel]);
 * a failed load is kept as the view model's error (app.callbacks3.CallbackDispatcher kind 9).
 */
class SubscriptionsController(args: Bundle?) : BaseController(args) {

    constructor() : this(null)

    @JvmField
    val viewModel = SubscriptionsViewModel(this.args)

    private val disposables = CompositeDisposable()

    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        list = content
        fill(content)
        val service = AppContext.instance().serviceManager().currentService()
        if (viewModel.loadsFromServer && service != null) {
            disposables.add(viewModel.load(service).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list?.let { fill(it) } }, app.callbacks3.CallbackDispatcher(viewModel)))
        }
        val scroll = ScrollView(context)
        // Drawn on its own background over the screens below (it opens on the dialog router).
        scroll.setBackgroundColor(android.graphics.Color.WHITE)
        scroll.addView(content)
        return scroll
    }

    override fun onDestroyView(view: View) {
        list = null
        super.onDestroyView(view)
    }

    private fun fill(content: LinearLayout) {
        content.removeAllViews()
        val context = content.context
        for (product in viewModel.bundleProducts) {
            val block = SettingsBlockView(context)
            val title = TextView(context)
            title.text = product.title
            block.addView(title)
            block.setOnClickListener(ClickActionListener(controller = this, productView = block, bundleProduct = product))
            content.addView(block)
        }
        // The plans are sold for the current service; without one they are not offered.
        val service = AppContext.instance().serviceManager().currentService() ?: return
        for (subscription in viewModel.subscriptions) {
            val button = Button(context)
            button.text = subscription.title
            button.setOnClickListener(ClickActionListener(controller = this, service = service, subscription = subscription))
            content.addView(button)
        }
    }

    /**
     * Cancels [product] on the current service ("cancel-bundle"); once the service confirms, the
     * product leaves the list. A failure is shown and the list stays as it was.
     */
    fun cancelBundle(product: BundleProduct) {
        val service = AppContext.instance().serviceManager().currentService() ?: return
        showProgressDialog(null)
        disposables.add(
            CompletableFromAction(CancelBundleAction(product.id, service))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgressDialog()
                    viewModel.bundleProducts.remove(product)
                    list?.let { fill(it) }
                }, { error ->
                    hideProgressDialog()
                    showErrorAlertDialog(error.message)
                })
        )
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        const val ARG_SUBSCRIPTION_URL = "subscriptionUrl"
        const val ARG_SHOW_PLANS = "showPlans"
        const val ARG_BUNDLE_PRODUCTS = "bundleProducts"
        const val ARG_SUBSCRIPTIONS = "subscriptions"
    }
}
