/*
 * Packages one deferred action as a Runnable. Each public constructor pairs its target object with
 * a fixed kind code, and run() switches on that code, casts the object back and performs the
 * matching step on it. Because kind is set only through those constructors, every cast in run()
 * agrees with the object stored. The branches range from refreshing or relaying out views to
 * posting further callbacks, loading an ad and navigating. Several branches first check that the
 * owning activity is not finishing.
 */
package app.ui.callbacks3

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Carousel
import bo.app.q4_2
import com.appboy.ui.AppboyFeedFragment
import com.appboy.ui.inappmessage.InAppMessageWebViewClient
import com.facebook.login.R
import com.evsanor.dravino.android.accounts.payment.view.BillingInfoView
import com.evsanor.dravino.android.radio.ui.widget.RadioPagePreview
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.reading.nativeflow.comments.AddOpinionView
import com.evsanor.dravino.android.reading.nativeflow.flows.BookmarksView
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView
import com.evsanor.dravino.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher
import com.evsanor.dravino.android.reading.smartflow.SmartFlowController
import com.evsanor.dravino.android.view.OrderImageView
import com.evsanor.dravino.android.view.TouchImageView
import app.registration.AlertDialogHost
import app.reading.ReadingHostActivity
import app.publications.SearchResultsController
import app.dialogs.BaseDialog
import java.util.Objects
import app.injection.AppContext
import bo.app.CallbackDispatcher
import app.article.view.NewsFeedController
import app.ads.AdFragment
import app.social.ArticleTextHolder
import com.evsanor.dravino.android.core.Resource
import app.navigation.ActivityUtils
import app.feed2.FeedAdapter
import app.scroll.ScrollChecker
import bo.app.EventBus
import app.dravino.rx.GalleryController

class DispatchRunnable private constructor(val kind: Int, val obj: Any) : Runnable {
  // Kind 0: the carousel's step towards a target index (its own transitionToIndex does the same).
  private var targetIndex = 0
  /**
   * Set only by the Carousel constructor and read only by kind 0, like targetIndex.
   */
  private var delay = 0

  constructor(obj: Carousel, targetIndex: Int, delay: Int) : this(0, obj) {
    this.targetIndex = targetIndex
    this.delay = delay
  }
  /**
   * Kinds 1 to 3 hand the object to a static helper on its own class.
   */
  constructor(obj: q4_2) : this(1, obj)
  constructor(obj: AppboyFeedFragment) : this(2, obj)
  constructor(obj: InAppMessageWebViewClient) : this(3, obj)
  constructor(obj: EventBus) : this(4, obj)
  constructor(obj: GalleryController) : this(5, obj)
  constructor(obj: BillingInfoView) : this(6, obj)
  constructor(obj: AlertDialogHost) : this(7, obj)
  constructor(obj: ReadingHostActivity) : this(8, obj)
  constructor(obj: AdFragment) : this(9, obj)
  constructor(obj: SearchResultsController) : this(10, obj)
  constructor(obj: RadioPagePreview) : this(11, obj)
  constructor(obj: ArticleDetailsView) : this(12, obj)
  constructor(obj: AddOpinionView) : this(13, obj)
  constructor(obj: BaseDialog) : this(14, obj)
  constructor(obj: BookmarksView) : this(15, obj)
  constructor(obj: TextViewFeedView) : this(17, obj)
  constructor(obj: ArticleTextHolder) : this(18, obj)
  constructor(obj: FeedAdapter) : this(19, obj)
  constructor(obj: AnimatedImageSwitcher) : this(20, obj)
  constructor(obj: ScrollChecker) : this(21, obj)
  constructor(obj: SmartFlowController.BookmarkListener) : this(22, obj)
  constructor(obj: OrderImageView) : this(23, obj)
  constructor(obj: NewsFeedController) : this(24, obj)

  override fun run() {
    when (kind) {
      0 -> {
        obj as Carousel
        // Duration delay; to the previous state when the target is below the current index, else to the next.
        obj.transitionToIndex(targetIndex, delay)
      }
      1 -> {
        obj as q4_2
        q4_2.a(obj)
      }
      2 -> {
        obj as AppboyFeedFragment
        AppboyFeedFragment.f(obj)
      }
      3 -> {
        obj as InAppMessageWebViewClient
        InAppMessageWebViewClient.a(obj)
      }
      4 -> {
        obj as EventBus
        // Does not dispatch inline: a new CallbackDispatcher wrapping the bus is queued on the
        // bus's own callbackQueue.
        obj.callbackQueue.enqueue(CallbackDispatcher(obj))
      }
      5 -> {
        // When the current page's image already has a drawable, any pending imageReadyRunnable is
        // removed and reposted 3000 ms later, so only one stays queued; with no current view or no
        // drawable, checkReadyRunnable is posted after 200 ms instead. The adapter must be a
        // GalleryPagerAdapter or the cast throws.
        obj as GalleryController
        (obj.mGallery.adapter as GalleryController.GalleryPagerAdapter).currentView
                                ?.findViewById<TouchImageView>(R.id.image)?.drawable
                            ?.let {
                                obj.handler.removeCallbacks(obj.imageReadyRunnable)
                                val handler = obj.handler
                                handler.postDelayed(obj.imageReadyRunnable, 3000L)
                            } ?: run {
                                val handler = (obj as GalleryController).handler
                                handler.postDelayed((obj as GalleryController).checkReadyRunnable, 200L)
                            }
      }
      6 -> {
        obj as BillingInfoView
        // Only masked text is cleared: a card field holding '**** 1234' is emptied, while digits
        // typed without '*' are kept.
        if (obj.cardNumberInput.text.toString().contains("*")) {
                            obj.cardNumberInput.setText("")
                        }
                        if (obj.cvvInput.text.toString().contains("*")) {
                            obj.cvvInput.setText("")
                        }
      }
      7 -> {
        obj as AlertDialogHost
        // The message is the authorization_text string formatted with the fixed host name as its
        // one argument.
        obj.showAlertDialog(
                            "",
                            obj.activity.getString(
                                com.icck.Elespectador.R.string.authorization_text,
                                "newsstand.example"
                            ),
                            null
                        )
      }
      8 -> {
        obj as ReadingHostActivity
        // Throws NullPointerException when no AppContext is set, before the activity is touched;
        // the reader is then deactivated only while the activity is not finishing and a controller
        // exists.
        Objects.requireNonNull(AppContext.get())
        if (!obj.isFinishing) {
          obj.readerController?.setActive(false)
        }
      }
      9 -> {
        obj as AdFragment
        // Loads the ad unit into the adContainer found under rootView, passing the fragment itself
        // as the third argument.
        obj.adLoader.load(
                            obj.rootView.findViewById<ViewGroup>(com.icck.Elespectador.R.id.adContainer),
                            obj.adUnit,
                            obj
                        )
      }
      10 -> {
        obj as SearchResultsController
        obj.viewModel.reload()
      }
      11 -> {
        obj as RadioPagePreview
        obj.refresh()
      }
      12 -> {
        obj as ArticleDetailsView
        // The max width is read when the runnable runs, not when it is posted.
        obj.resizeImages(obj.getImageMaxWidth())
      }
      13 -> {
        obj as AddOpinionView
        obj.opinionContainer.visibility = View.VISIBLE
      }
      14 -> {
        obj as BaseDialog
        obj.refresh()
      }
      15 -> {
        obj as BookmarksView
        obj.reload()
      }
      17 -> {
        obj as TextViewFeedView
        obj.updateTranslationBadge(Resource.Error("", false), null)
      }
      18 -> {
        obj as ArticleTextHolder
                // Both calls are made per view: invalidate schedules a redraw and requestLayout a
                // new measure and layout; the title, image and icon views are optional and skipped
                // when null.
                obj.contentView.invalidate()
                obj.contentView.requestLayout()

                obj.titleView?.invalidate()
                obj.titleView?.requestLayout()
                obj.imageView?.invalidate()
                obj.imageView?.requestLayout()
                obj.iconView?.invalidate()
                obj.iconView?.requestLayout()
      }
      19 -> {
        obj as FeedAdapter
        // Announces only the last position: with 5 items it reports an insert at index 4, which
        // fits a single appended item.
        obj.notifyItemInserted(obj.items.size -1)
      }
      20 -> {
        obj as AnimatedImageSwitcher
        obj.imageAnimator.start()
      }
      21 -> {
        obj as ScrollChecker
        // Nothing moves while inactive or paused; the target view is reset to offset 0, an
        // untagged extra view also gets 0, and a tag that is not an Int makes the cast throw.
        if (obj.isActive && !obj.isPaused) {
          obj.applyOffset(obj.targetView, 0)
          // each extra view carries its own offset in a tag
          obj.extraViews?.forEach { view ->
            val tag = view.getTag(-1593835520)
            obj.applyOffset(view, if (tag != null) tag as Int else 0)
          }
        }
      }
      22 -> {
        obj as SmartFlowController.BookmarkListener
        // The controller is destroyed before the bookmarks start point is built from the listener
        // and shown through the app-wide navigation.
        obj.controller.destroy()
                    val bookmarksStartPoint = obj.createStartPoint()
                    AppContext.get().navigation().show(bookmarksStartPoint)
      }
      23 -> {
        obj as OrderImageView
        // The activity lookup is force-unwrapped, so a context with no activity throws; while the
        // activity is not finishing, layout is requested first and the optional listener is told
        // afterwards.
        if (!ActivityUtils.findActivity(obj.context)!!.isFinishing) {
                        obj.requestLayout()
                        obj.listener?.onLayoutRequested(obj)
                    }
      }
      24 -> {
        obj as NewsFeedController
        val activity = obj.activity
                // With a null or finishing activity nothing changes and progressBar keeps its
                // reference; otherwise the bar is hidden and the field cleared, so a later run
                // finds null and skips it.
                if (activity != null && !activity.isFinishing) {
                    obj.progressBar?.apply {
                        visibility = View.GONE
                    }
                    obj.progressBar = null
                }
      }
    }
  }
}
