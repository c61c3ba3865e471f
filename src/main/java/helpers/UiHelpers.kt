package helpers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dravino.rx.HostActivity
import app.injection.AppContext
import app.ui.callbacks2.PaymentOptionsController
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import payment.PaymentEvent
import requests.ArticleRequest

/** What the payment and collection screens do with the events and lists they are handed. */
object UiHelpers {
    /** View type of an article card in a feed (a grid cell); every other row is full width. */
    private const val ARTICLE_CARD = 2

    /**
     * Spans for a feed shown by a grid of [spanCount] columns: in grid mode an article card takes
     * one column and headers, ads and the footer the whole row; as a list every row takes the whole row.
     */
    @JvmStatic
    fun createSpanSizeLookup(isGrid: Boolean, adapter: RecyclerView.Adapter<*>, spanCount: Int): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (isGrid && adapter.getItemViewType(position) == ARTICLE_CARD) 1 else spanCount
        }

    /** Opens the purchase options dialog for the issue in the event's args on [router]. */
    @JvmStatic
    fun showPaymentDialog(event: PaymentEvent.ShowPaymentDialog, router: Router?) {
        router?.pushController(RouterTransaction.with(PaymentOptionsController(event.args)))
    }

    /** Opens a link of the app: the app's own activity handles it as a deep link. */
    @JvmStatic
    fun openLink(event: PaymentEvent.OpenLink, activity: HostActivity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.link)).setPackage(activity.packageName)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** Opens a web address in the browser. */
    @JvmStatic
    fun openUrl(event: PaymentEvent.OpenUrl, activity: HostActivity) {
        AppContext.getInstance().activityUtils.openUrl(activity, event.url)
    }

    /**
     * Starts the access request the event describes: its args name the issue ("cid", "product_id")
     * and whether it is bought outright ("is_purchase") or may be bought or subscribed to when the
     * subscription gives no access ("purchasable", "subscribable").
     */
    @JvmStatic
    fun requestArticle(event: PaymentEvent.RequestArticle, request: ArticleRequest) {
        val args = event.args
        request.cid = args.getString("cid")
        request.productId = args.getString("product_id")
        request.isPurchase = args.getBoolean("is_purchase")
        request.purchasable = args.getBoolean("purchasable")
        request.subscribable = args.getBoolean("subscribable")
        request.start()
    }
}
