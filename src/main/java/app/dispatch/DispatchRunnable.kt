/*
 * Defers a set of unrelated UI, messaging and library calls as plain Runnable objects that can be
 * handed to a handler or executor. Each public constructor pairs one target type with one argument
 * type and fixes a numeric opcode, and the primary constructor is private. run() switches on that
 * opcode and casts target and argument back to the types the matching constructor accepted. The
 * class keeps no state beyond the three values set at construction, so each instance does exactly
 * one action each time it runs.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ArticleBinding
import blocks.ArticleBlock
import blocks.PageBlock
import bo.app.g3_2
import bo.app.l3_2
import bo.app.p3_2
import com.appboy.Appboy
import com.appboy.events.IValueCallback
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.newspaperview.HintAnimatorListener
import com.evsanor.dravino.android.newspaperview.NewspaperController
import com.evsanor.dravino.android.pageslider.PageSliderView
import com.evsanor.dravino.android.reading.nativeflow.NativeFlowView
import com.evsanor.dravino.android.reading.nativeflow.flows.IssueTextView
import com.evsanor.dravino.android.reading.smartflow.SmartFlowController
import com.evsanor.dravino.android.view.PagesView
import components.DeferredProvider
import components.EmptyProvider
import downloaded.DownloadedViewModel
import flowitems.ArticleFlowItem
import com.evsanor.dravino.android.core.mylibrary.ArticleSection as Page
import pagesview.PagesDisplay as PagesViewModel
import providers.ValueProvider
import relay.RelayEndpoint
import relay.WebViewRelay
import app.articles.ArticleListViewModel as RssFeedLoader
import app.injection.AppContext as ServiceLocator
import share.ShareDialog
import slider.PageSliderAdapter
import slider.PageSliderViewHolder
import app.articles.Article as Subscription
import web.JsBridge
import java.lang.ref.WeakReference

/**
 * Runs one of several deferred actions, selected by [opcode], on [target] with [argument].
 */
class DispatchRunnable private constructor(
    val opcode: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Casts in each branch rely on the opcode chosen by the constructor, so adding a branch needs
     * a matching constructor with the same number. Opcode 18, the only one no branch lists,
     * reaches the else branch.
     */
    override fun run() {
        when (opcode) {
            // Opcodes 0 to 5 forward target and argument to static functions. The nullable casts
            // let a null target or argument pass through unchanged.
            0 -> l3_2.l(target as l3_2?, argument as g3_2?)
            1 -> p3_2.c(target as p3_2?, argument as List<*>?)
            2 -> Appboy.G(target as Appboy?, argument as IValueCallback<*>?)
            3 -> Appboy.z(target as Appboy?, argument as Intent?)
            4 -> Appboy.H(target as Appboy?, argument as Context?)
            5 -> Appboy.n(target as Appboy?, argument as Activity?)
            6 -> {
                // Opcode 6 lets a DeferredProvider receive its real ValueProvider once.
                val provider = target as DeferredProvider
                val delegate = argument as ValueProvider
                // The delegate must still be the EmptyProvider.INSTANCE placeholder, so a second
                // run for the same provider throws.
                if (provider.delegate !== EmptyProvider.INSTANCE) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Swap in the real provider and take the pending handler atomically.
                val handler = synchronized(provider) {
                    // The pending handler is read and cleared in the same locked block that sets
                    // the delegate, so it is taken only once.
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    pending
                }
                // The handler is called after the lock is released, with the new delegate.
                handler.handle(delegate)
            }
            7 -> (target as RssFeedLoader).loadArticle(argument as Subscription)
            8 -> {
                // Both values are cast as nullable, so a null context or message reaches makeText
                // rather than failing at the cast.
                val context = target as Context?
                val message = argument as String?
                try {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                } catch (e: Throwable) {
                    // Failures to show the toast are ignored.
                }
            }
            9 -> {
                // Opcode 9 restarts every shared hint animator. The target is not read; only the
                // weak reference to the spread view is passed on.
                val spreadView = argument as WeakReference<*>
                var startDelay = 500
                for (animator in NewspaperController.hintAnimators) {
                    animator.cancel()
                    animator.setDuration(1000L)
                    animator.setInterpolator(AccelerateDecelerateInterpolator())
                    // Delays are staggered by 300 ms, so with three animators they start at 500,
                    // 800 and 1100 ms, each running for 1000 ms.
                    animator.setStartDelay(startDelay.toLong())
                    startDelay += 300
                    // Old listeners are cleared first, so running this again does not stack
                    // several listeners on one animator.
                    animator.removeAllUpdateListeners()
                    animator.addUpdateListener(HintAnimatorListener(spreadView))
                    animator.start()
                }
            }
            10 -> {
                val recyclerView = target as RecyclerView
                val model = argument as DownloadedViewModel
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Either position is -1 when no item is laid out, and then nothing is posted.
                val first = manager.findFirstVisibleItemPosition()
                val last = manager.findLastVisibleItemPosition()
                if (first != -1 && last != -1) {
                    // The count is inclusive: first 3 and last 7 posts 5.
                    model.visibleItemCount.post(last + 1 - first)
                }
            }
            11 -> {
                val listener = target as PageSliderView.SliderController
                @Suppress("UNCHECKED_CAST")
                val pages = argument as List<Page>
                // Nothing is refreshed when the slider view has no pages.
                val view = listener.`this$0`
                if (view.hasPages()) {
                    val adapter = listener.`this$0`.pagesRecyclerView.adapter as PageSliderAdapter
                    val recyclerView = listener.`this$0`.pagesRecyclerView
                    for (page in pages) {
                        // A position of -1 means the page is not in the adapter, so it is skipped.
                        val position = adapter.positionOf(page)
                        if (position != -1) {
                            // The holder is null for positions that are not currently bound, such
                            // as pages scrolled off screen.
                            val holder = recyclerView.findViewHolderForAdapterPosition(position) as PageSliderViewHolder?
                            if (holder != null) {
                                // A page is compared with both sides of the spread, so it
                                // refreshes the left view, the right view, or both. Views that are
                                // not loaded are left alone.
                                if (page == holder.spread.left) {
                                    val leftPageView = holder.leftPageView
                                    if (leftPageView.isLoaded) {
                                        leftPageView.refresh(true, true)
                                    }
                                }
                                if (page == holder.spread.right) {
                                    val rightPageView = holder.rightPageView
                                    if (rightPageView.isLoaded) {
                                        rightPageView.refresh(true, true)
                                    }
                                }
                            }
                        }
                    }
                    // After the per-page refreshes, the adapter is told all data changed, so every
                    // bound holder is rebound.
                    adapter.notifyDataSetChanged()
                }
            }
            12 -> (target as NativeFlowView)
                .bindArticle(argument as ArticleBinding)
            13 -> {
                val view = target as IssueTextView
                val item = argument as MyLibraryItem
                // Keeps -1 unless the current flow item gives a page number.
                var pageNumber = -1
                // If the view reports no current position, no scroll happens.
                val position = view.findCurrentPosition(null)
                if (position != -1) {
                    val flowItem = view.flowAdapter.getItem(position)
                    // An ArticleFlowItem's block is cast straight to ArticleBlock. Other items use
                    // a PageBlock's number or an ArticleBlock's article page.
                    if (flowItem is ArticleFlowItem) {
                        pageNumber = (flowItem.block as ArticleBlock).article.page.number
                    } else {
                        val block = flowItem.block
                        if (block is PageBlock) {
                            pageNumber = block.pageNumber
                        } else if (block is ArticleBlock) {
                            pageNumber = block.article.page.number
                        }
                    }
                    // Scrolls to the first article of that page in the library item's document.
                    // The false argument is passed through unchanged.
                    view.scrollToArticle(item.document.getPage(pageNumber).articles[0], false)
                }
            }
            14 -> {
                val flow = target as SmartFlowController
                @Suppress("UNCHECKED_CAST")
                val params = argument as Map<String, Any?>
                val intent = Intent()
                // containsKey is true even when the stored value is null, so search_text may be
                // set to null.
                if (params.containsKey("filter")) {
                    intent.putExtra("search_text", params["filter"] as String?)
                }
                // The search is opened from the controller's host activity with the built intent.
                // With no filter key, the intent carries no extras.
                ServiceLocator.getInstance().getRouter().openSearch(flow.getHostActivity(), intent)
            }
            15 -> {
                val endpoint = target as SmartFlowController.Endpoint
                // Opcode 15 sends the request string to the flow's web view under its handler
                // name.
                val request = argument as String?
                try {
                    val flow = endpoint.`this$0`
                    JsBridge.evaluate(flow.webView, flow.handlerName, request)
                } catch (e: Throwable) {
                    // Any failure while evaluating is printed and swallowed, so the runnable never
                    // throws here.
                    e.printStackTrace()
                }
            }
            16 -> {
                val handler = target as ShareDialog.MessageHandler
                // The message is delivered before the dialog is dismissed.
                handler.onShareMessage(argument as String?)
                handler.`this$0`.dismiss()
            }
            17 -> {
                val view = target as PagesView
                val state = argument as PagesViewModel.State
                // A new adapter is built from the state's pages before scrolling, so the saved
                // position is applied to the new content.
                view.setAdapter(view.PagesAdapter(state.pages))
                view.scrollToPage(state.position)
            }
            else -> {
                (target as WebViewRelay)
                    .evaluateScript("FlowPub_Core_WebviewRelay_exports.destroyEndpoint('null')")
            }
        }
    }

    /**
     * Each secondary constructor fixes one opcode for its parameter types. Overloads that share a
     * first type differ only in the argument type.
     */
    constructor (holder: ShareDialog.MessageHandler, msgJson: String) : this(16, holder, msgJson) {}
    constructor (view: PagesView, content: PagesViewModel.State) : this(17, view, content) {}
    constructor (flow: SmartFlowController, params: Map<*, *>) : this(14, flow, params) {}
    constructor (flow: IssueTextView, newspaper: MyLibraryItem) : this(13, flow, newspaper) {}
    constructor (endPoint: SmartFlowController.Endpoint, params: String) : this(15, endPoint, params) {}
    constructor (flow: NativeFlowView, articleBinding: ArticleBinding) : this(12, flow, articleBinding) {}
    constructor (sliderView: PageSliderView.SliderController, args: List<*>) : this(11, sliderView, args) {}
    constructor (recyclerView: RecyclerView, model: DownloadedViewModel) : this(10, recyclerView, model) {}
    constructor (newspaperView: NewspaperController, spreadView: WeakReference<*>) : this(9, newspaperView, spreadView) {}
    constructor (context: Context, msg: String) : this(8, context, msg) {}
    constructor (rss: RssFeedLoader, subscription: Subscription) : this(7, rss, subscription) {}
    constructor (resolver: DeferredProvider, arg: ValueProvider) : this(6, resolver, arg) {}
    /**
     * Opcodes 5 to 2 all take a nullable Appboy and differ by argument type.
     */
    constructor (appboy: Appboy?, activity: Activity?) : this(5, appboy, activity) {}
    constructor (appboy: Appboy?, context: Context?) : this(4, appboy, context) {}
    constructor (appboy: Appboy?, newIntent: Intent?) : this(3, appboy, newIntent) {}
    constructor (appboy: Appboy?, callback: IValueCallback<*>?) : this(2, appboy, callback) {}
    constructor (pushReceiver: p3_2, intentExtras: List<*>) : this(1, pushReceiver, intentExtras) {}
    constructor (appboy: l3_2, initialUserId: g3_2) : this(0, appboy, initialUserId) {}
    /**
     * Opcode 18 has no branch of its own and runs the else branch. That branch evaluates a fixed
     * script on the relay.
     */
    constructor (relay: WebViewRelay, endpoint: RelayEndpoint) : this(18, relay, endpoint) {}
}
