/*
 * Turns one shared View.OnClickListener class into many different click handlers: a numeric kind
 * picks the behaviour, and up to three stored objects give that behaviour its inputs. Each
 * secondary constructor fixes the kind and the types of those three objects, and onClick casts
 * them back by kind, so a constructor and its branch must always change together. Some branches
 * act at once: they open dialogs, navigate or update views. Others start Rx work whose
 * subscription is added to the owning controller's or view's disposables, with results handled on
 * the Android main thread.
 */
package app.ui.dispatch

import actions.FollowResultAction
import actions.TrackedPageAction
import analytics.AnalyticsTracker
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import filters.CategoryFilter as BookmarksData
import bookmarks.BookmarkCollectionsDialog
import bundlelist.BundleListAdapter
import com.evsanor.dravino.android.core.purchase.BundleProduct
import collections.CollectionsAdapter
import com.appboy.models.cards.Card
import com.appboy.ui.actions.UriAction
import com.appboy.ui.contentcards.view.BaseContentCardView
import com.bluelinelabs.conductor.Router
import com.icck.Elespectador.R
import com.evsanor.dravino.android.accounts.payment.view.SettingsBlockView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogItem as CatalogNewspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.BehaviourProfileService
import com.evsanor.dravino.android.onboarding.PublicationCell
import com.evsanor.dravino.android.publications.model.MenuItem
import com.evsanor.dravino.android.publications.model.RegionsInfo
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.dravino.android.reading.nativeflow.flows.BookmarksView
import com.evsanor.dravino.android.reading.nativeflow.flows.IssueTextView
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.dravino.android.view.CalendarView
import events.RegionsClickEvent
import featured.FeaturedPublicationsAdapter
import feedmodel.ArticleFeedItem
import feed.ArticleItem as FeedItem
import flowholders.ArticleViewHolder
import flowholders.CollectionViewHolder
import flowholders.CollectionsListAdapter
import flowholders.PageSetViewHolder
import app.comments.CommentAttachment as AttachedImage
import flowmodel.PageSetArgs
import following.FollowRepository
import com.evsanor.dravino.android.core.net.DateFormats
import listeners.BookmarkDialogListener
import listeners.DefaultFlowListener
import listeners.FlowListener
import app.injection.AppContext as ServiceLocator
import menuitems.MenuActionItem
import com.evsanor.dravino.android.core.mylibrary.Newspaper
import model.Publication
import com.evsanor.dravino.android.registration.Subscription
import model.UserSession
import more.MoreActionConsumer
import more.MoreController
import app.dravino.rx.HostActivity as BaseActivity
import navigation.NavigationController
import offers.OffersController
import offers.ProfileResultConsumer
import offers.PurchaseCallback
import pageset.PageSet
import payment.PurchaseInfo
import offers.PurchaseOffer
import picker.PublicationPickerAdapter
import publicationsui.ToolbarViewModel
import subscriptions.CancelBundleClickListener
import app.callback.DismissClickListener
import subscriptions.SubscriptionsController
import work.MoreActionCallable

/**
 * View.OnClickListener that runs one of several click actions, chosen by [subject], with
 * [receiverObject], [argument0] and [argument1] as its inputs.
 */
class ClickActionListener private constructor(
    @JvmField val subject: Int,
    @JvmField val receiverObject: Any?,
    @JvmField val argument0: Any?,
    @JvmField val argument1: Any?
) : View.OnClickListener {

    /**
     * Dispatches on the kind stored at construction; every branch casts the stored objects back to
     * the types its constructor accepted, so a mismatched object would fail with
     * ClassCastException here, at click time.
     */
    override fun onClick(view: View) {
        when (subject) {
            // Kind 0 hands the whole click, including the clicked view, to the content card view's
            // own static handler.
            0 -> BaseContentCardView.a(
                receiverObject as BaseContentCardView,
                argument0 as Card,
                argument1 as UriAction,
                view
            )
            // Kind 1 asks for confirmation before cancelling a bundle product; nothing is
            // cancelled unless the positive button is pressed.
            1 -> {
                val controller = receiverObject as SubscriptionsController
                val productView = argument0 as SettingsBlockView
                val bundleProduct = argument1 as BundleProduct
                val context = productView.context
                // The dialog uses a themed wrapper around the product view's context rather than
                // the raw context, so it takes the alert style.
                val wrapper = ContextThemeWrapper(context, R.style.Theme_Dravino_Info_Dialog_Alert)
                // Yes runs CancelBundleClickListener with the controller and product; No only
                // dismisses.
                AlertDialog.Builder(wrapper).setTitle(R.string.confirmation)
                    .setMessage(R.string.bundle_product_cancel)
                    .setPositiveButton(R.string.btn_yes, CancelBundleClickListener(controller, bundleProduct))
                    .setNegativeButton(R.string.btn_no, DismissClickListener.INSTANCE).show()
            }
            // Kind 2 opens a subscription flow through the controller's page controller, choosing
            // one of three routes from the settings.
            2 -> {
                val controller = receiverObject as SubscriptionsController
                val service = argument0 as Service
                val subscription = argument1 as Subscription
                val dialogRouter = controller.dialogRouter
                // Without a dialog router the click does nothing, even for the external URL route,
                // which does not itself use the router.
                if (dialogRouter != null) {
                    // A non-empty subscription URL wins over everything else; otherwise showPlans
                    // opens the plans screen, and only when both are off does the payment screen
                    // open for this subscription's product id.
                    if (controller.viewModel.settings.subscriptionUrl.length > 0) {
                        controller.pageController.openUrl(controller.activity, controller.viewModel.settings.subscriptionUrl)
                    } else if (controller.viewModel.settings.showPlans) {
                        controller.pageController.openPlans(dialogRouter, Bundle())
                    } else {
                        controller.pageController.openPayment(dialogRouter, service, null, subscription.productId, 2001)
                    }
                }
            }
            // Kind 3 starts buying an offer, possibly after fetching a behaviour profile first.
            3 -> {
                val controller = receiverObject as OffersController
                val purchaseInfo = argument0 as PurchaseInfo?
                val offer = argument1 as PurchaseOffer
                // With no purchase info the offer buys directly through PurchaseCallback.
                if (purchaseInfo == null) {
                    offer.purchase(controller.activity, controller.source, true, null, PurchaseCallback(controller))
                } else {
                    val associatedSubscriptionBehaviourProfileName = purchaseInfo.associatedSubscriptionBehaviourProfileName
                    // When the purchase info names an associated subscription behaviour profile,
                    // that profile is fetched first and the purchase continues in the consumers.
                    if (associatedSubscriptionBehaviourProfileName != null) {
                        val disposables = controller.disposables
                        val request = BehaviourProfileService.fetch(associatedSubscriptionBehaviourProfileName).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        // Both consumers share the same controller, view and offer; the last
                        // argument tells them apart: 0 handles the fetched profile, 1 handles the
                        // error.
                        val onSuccess = ProfileResultConsumer(controller, view, offer, 0)
                        val onError = ProfileResultConsumer(controller, view, offer, 1)
                        val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Any?>(onSuccess, onError)
                        request.subscribe(observer)
                        // The observer is added to the controller's disposables so the pending
                        // fetch is disposed along with the controller's other work.
                        disposables.add(observer)
                    } else {
                        // Purchase info without a profile name goes straight to startPurchase with
                        // no extra data.
                        controller.startPurchase(view, offer, null, null)
                    }
                }
            }
            4 -> {
                val action = receiverObject as TrackedPageAction
                val context = argument0 as Context
                val trackingPageName = argument1 as AnalyticsTracker.PageName
                NavigationController.from(context)!!
                Bundle()
                throw NullPointerException()
            }
            // Kind 5 forwards the chosen collection and profile id; a null listener makes the
            // click a no-op.
            5 -> {
                val listener = receiverObject as CollectionsAdapter.Listener?
                val collection = argument0 as Collection
                val profileId = argument1 as String
                listener?.onCollectionSelected(collection, profileId)
            }
            // Kind 6 runs the menu item's action with the current service of the service manager,
            // the nullable router, a false flag and the item's URL.
            6 -> {
                val defaultItem = receiverObject as MenuActionItem
                val router = argument0 as Router?
                val menuItem = argument1 as MenuItem
                defaultItem.action(router, ServiceLocator.instance().serviceManager().currentService(), false, menuItem.url)
            }
            // Kind 7 tells the listener, if any, about the publication, then refreshes the cell;
            // the cell is refreshed even when no listener is set.
            7 -> {
                val adapter = receiverObject as FeaturedPublicationsAdapter
                val publication = argument0 as Publication
                val cell = argument1 as PublicationCell
                adapter.listener?.onPublicationClick(publication)
                adapter.updateCell(cell, publication)
            }
            // Kind 8 only forwards the bundle and its newspaper info; nothing happens when the
            // adapter has no listener.
            8 -> {
                val adapter = receiverObject as BundleListAdapter
                val newspaperBundleInfo = argument0 as NewspaperBundleInfo
                val bundle = argument1 as com.evsanor.dravino.android.core.catalog.bundles.Bundle
                adapter.listener?.onBundleClick(newspaperBundleInfo, bundle)
            }
            // Kind 9 runs the same kind of menu action as kind 6, but takes router, service and
            // the embedded flag from the More controller.
            9 -> {
                val item = receiverObject as MenuActionItem
                val controller = argument0 as MoreController
                val menuItem = argument1 as MenuItem
                val action = item.action
                // The service value is cast to Service, so an empty or differently typed value
                // would fail here.
                action(controller.childRouter, controller.service.value as Service, controller.embedded, menuItem.url)
            }
            // Kind 10 shows the loading state first, then runs MoreActionCallable off the main
            // thread.
            10 -> {
                val controller = receiverObject as MoreController
                val button = argument0 as TextView
                val progress = argument1 as ProgressBar
                controller.setLoading(button, progress, true)
                val disposables = controller.disposables
                val task = MoreActionCallable(controller)
                // The callable runs on the io scheduler and its result comes back on the main
                // thread, where the consumers may touch the button and progress views.
                val request = io.reactivex.internal.operators.single.SingleFromCallable<Any?>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // Both consumers get the same button and progress bar; 0 marks the success handler
                // and 1 the error handler.
                val onSuccess = MoreActionConsumer(controller, button, progress, 0)
                val onError = MoreActionConsumer(controller, button, progress, 1)
                val observer = io.reactivex.internal.observers.ConsumerSingleObserver<Any?>(onSuccess, onError)
                request.subscribe(observer)
                // Keeping the observer in the controller's disposables ties the background work to
                // the controller's lifetime.
                disposables.add(observer)
            }
            // Kind 11 behaves like kind 7, but for the publication picker adapter.
            11 -> {
                val adapter = receiverObject as PublicationPickerAdapter
                val publication = argument0 as Publication
                val cell = argument1 as PublicationCell
                adapter.listener?.onPublicationClick(publication)
                adapter.updateCell(cell, publication)
            }
            // Kind 12 posts a regions click event to the toolbar model; with no regions info
            // nothing is posted.
            12 -> {
                val regionsInfo = receiverObject as RegionsInfo?
                val toolbarModel = argument0 as ToolbarViewModel
                val filter = argument1 as NewspaperFilter
                if (regionsInfo != null) {
                    val eventData = toolbarModel.events()
                    eventData.setValue(RegionsClickEvent(filter, regionsInfo, view))
                    // Setting the value back to null right after posting leaves nothing held, so a
                    // later read of the events value does not see this click again.
                    toolbarModel.events().setValue(null)
                }
            }
            // Kind 13 removes one attachment from the comment form, from both the visible
            // container and the attachment list.
            13 -> {
                val commentView = receiverObject as AddCommentView
                val attachmentView = argument0 as View
                val attachment = argument1 as AttachedImage
                commentView.attachmentsContainer.removeView(attachmentView)
                // Both removals are needed so the shown views and the list of attachments that
                // goes with the comment stay matched.
                commentView.attachments.remove(attachment)
            }
            // Kind 14 opens the bookmark collections dialog for one item, starting from the
            // collection in the bookmarks adapter's current filter.
            14 -> {
                val bookmarksView = receiverObject as BookmarksView
                val service = argument0 as Service
                val itemId = argument1 as String
                val context = bookmarksView.context
                val themedContext = androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Dravino)
                val dialog = BookmarkCollectionsDialog(
                    themedContext,
                    service,
                    itemId,
                    (bookmarksView.bookmarksAdapter.filter as BookmarksData).collection
                )
                // The listener gets the same view, service and item id, so the bookmarks view can
                // react to what is picked in the dialog.
                dialog.listener = BookmarkDialogListener(bookmarksView, service, itemId)
                dialog.show()
            }
            // Kind 15 flips the follow state of the newspaper for the service named by the library
            // item.
            15 -> {
                val issueView = receiverObject as IssueTextView
                val libraryItem = argument0 as MyLibraryItem
                val newspaper = argument1 as CatalogNewspaper
                // The request runs on io and completes on the main thread; onErrorComplete turns
                // any error into a plain completion, so FollowResultAction runs after success and
                // after failure alike.
                issueView.disposables.add(
                    FollowRepository(8).setFollowed(
                        ServiceLocator.instance().serviceManager().service(libraryItem.serviceName),
                        newspaper,
                        !newspaper.followed
                    ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .onErrorComplete().subscribe(FollowResultAction(issueView, newspaper))
                )
            }
            // Kind 16 passes the shared reference holder, the feed view, the image view and the
            // clicked view to the feed view's static image handler.
            16 -> TextViewFeedView.onImageClick(
                receiverObject as kotlin.jvm.internal.Ref.ObjectRef<Any?>,
                argument0 as TextViewFeedView,
                argument1 as ImageView,
                view
            )
            // Kind 17 opens a page set, wrapping it with the holder's source and passing the
            // holder's position.
            17 -> {
                val listener = receiverObject as FlowListener
                val pageSet = argument0 as PageSet
                val holder = argument1 as PageSetViewHolder
                listener.onPageSetClick(PageSetArgs(pageSet, holder.source), holder.position)
            }
            // Kind 18 only asks the collection holder to show its options menu.
            18 -> {
                val holder = receiverObject as CollectionViewHolder
                val context = argument0 as Context
                val listener = argument1 as FlowListener
                holder.showOptions(context, listener)
            }
            // Kind 19 behaves differently by sign-in state.
            19 -> {
                val holder = receiverObject as CollectionViewHolder
                val listener = argument0 as FlowListener
                val collection = argument1 as Collection
                val context = holder.rootView.context
                // Signed in: the collection is added only when the holder's model has at least one
                // item; a null or empty item list does nothing.
                if (UserSession.isSignedIn()) {
                    val items = holder.state.model.items
                    if (items != null && items.size > 0) {
                        holder.addToCollection(listener, collection)
                    }
                } else {
                    // Signed out: a dialog titled with the collections string shows the holder's
                    // collections in a vertical RecyclerView, with an OK button that only closes
                    // it.
                    val builder = androidx.appcompat.app.AlertDialog.Builder(
                        context,
                        R.style.Theme_Dravino_Info_Dialog_Alert
                    )
                    val title = context.getString(R.string.collections)
                    builder.setTitle(title)
                    val list = RecyclerView(context)
                    // Orientation 1 is vertical in LinearLayoutManager, and false keeps the list
                    // in normal order.
                    list.layoutManager = LinearLayoutManager(context, 1, false)
                    list.adapter = CollectionsListAdapter(holder)
                    builder.setPositiveButton(R.string.btn_ok, null)
                    builder.setView(list)
                    builder.show()
                }
            }
            // Kind 20 opens the More menu of an article.
            20 -> {
                val listener = receiverObject as FlowListener
                val feedItem = argument0 as FeedItem
                val holder = argument1 as ArticleViewHolder
                // This branch needs the listener to be a DefaultFlowListener and the feed item to
                // be an ArticleFeedItem; any other type throws ClassCastException.
                val flowListener = listener as DefaultFlowListener
                val type = feedItem.type
                val titleView = holder.titleView
                val articleItem = feedItem as ArticleFeedItem
                // The article, its section and its index come from the feed item, and the title
                // view from the holder.
                flowListener.onMoreClick(type, titleView, articleItem.article, articleItem.section, articleItem.index)
            }
            // Kind 21 hands the tool click to ArticleToolsBlock's static handler with the service,
            // the tools listener and the clicked view.
            21 -> ArticleToolsBlock.handleToolClick(
                receiverObject as ArticleToolsBlock,
                argument0 as Service,
                argument1 as ArticleToolsBlock.Listener,
                view
            )
            // Kind 22 pushes an issue screen onto the activity's router.
            22 -> {
                val activity = receiverObject as BaseActivity
                val newspaper = argument0 as Newspaper
                val issueId = argument1 as String
                val navigationController = ServiceLocator.instance().navigationController()
                val router = activity.router
                val title = newspaper.title
                val cid = newspaper.cid
                // The issue bundle is built from the newspaper's title, its cid, its issue date
                // formatted by DateFormats.issueDateFormat, and the given issue id.
                navigationController.push(
                    router,
                    navigationController.issueBundle(
                        title,
                        cid,
                        DateFormats.issueDateFormat.format(newspaper.issueDate),
                        issueId,
                        false
                    ),
                    -1
                )
            }
            24 -> {
                val listener = receiverObject as app.reading.listeners.FlowEventListener
                val section = argument0 as feeditems.ArticleSections
                // The header's action button opens the section the header names (its type as the id;
                // the holder, argument1, shows the title).
                listener.onSectionChanged(catalog.CatalogSection(section.sectionType.name, null))
            }
            // Kind 25 acts on a tab from the remote navigation configuration by building the same
            // listener the configured bar would use and firing it at once with this click's view.
            25 -> {
                val spec = receiverObject as app.navigation.NavBarTabSpec
                val router = argument0 as Router?
                // A tab of the remote navigation configuration (argument1, its MenuItem) does what the
                // tab of the same kind does when the AppConfig flags build the bar.
                val bar = ServiceLocator.getInstance().navigationBarMode
                // HOME and MORE share TabClickListener and differ only in the index, 0 or 1; a
                // mode not listed here makes the click do nothing.
                when (spec.mode) {
                    routing.NavigationBarMode.Tab.HOME -> app.navigation.TabClickListener(bar, router, 0).onClick(view)
                    routing.NavigationBarMode.Tab.MORE -> app.navigation.TabClickListener(bar, router, 1).onClick(view)
                    routing.NavigationBarMode.Tab.LOCAL_STORE -> tabs.LocalStoreTabListener(bar, router).onClick(view)
                    routing.NavigationBarMode.Tab.MY_LIBRARY -> tabs.MyLibraryTabListener(bar, router).onClick(view)
                    routing.NavigationBarMode.Tab.EXIT -> app.navigation.ExitTabClickListener.INSTANCE.onClick(view)
                    else -> {}
                }
            }
            else -> {
                // Every kind without a branch of its own reaches this branch, which includes the
                // calendar constructor's kind 23; it moves the calendar to the next view level.
                val viewType = receiverObject as CalendarView.ViewType
                val calendarView = argument0 as CalendarView
                val pageHolder = argument1 as CalendarView.PageHolder
                // Leaving the day level makes the current date the selection; for example, current
                // 12 and selected 3 end with both at 12.
                if (viewType == CalendarView.ViewType.DAY) {
                    val dates = calendarView.dates
                    dates.selected = dates.current
                }
                // Leaving the year level does the reverse and moves the current date to the
                // selection.
                if (viewType == CalendarView.ViewType.YEAR) {
                    val dates = calendarView.dates
                    dates.current = dates.selected
                }
                // The refresh runs only after the dates are settled, and the table of the
                // switcher's shown page is then refilled for viewType.nextViewType.
                calendarView.refresh()
                val currentView = pageHolder.switcher.currentView
                calendarView.fillTable(currentView as TableLayout, viewType.nextViewType)
            }
        }
    }

    /**
     * Each secondary constructor fixes one kind and the order of its three inputs; the private
     * primary constructor keeps callers from pairing a kind with other types.
     */
    constructor(cardView: BaseContentCardView, card: Card, uriAction: UriAction) : this(0, cardView, card, uriAction)

    /**
     * The regions info may be null; onClick then posts nothing.
     */
    constructor(regionsInfo: RegionsInfo?, toolbarModel: ToolbarViewModel, filter: NewspaperFilter) : this(12, regionsInfo, toolbarModel, filter)

    constructor(commentView: AddCommentView, attachmentView: View, attachment: AttachedImage) : this(13, commentView, attachmentView, attachment)

    constructor(bookmarksView: BookmarksView, service: Service, itemId: String) : this(14, bookmarksView, service, itemId)

    constructor(
        issueView: IssueTextView,
        libraryItem: MyLibraryItem,
        newspaper: CatalogNewspaper
    ) : this(15, issueView, libraryItem, newspaper)

    constructor(toolsBlock: ArticleToolsBlock, service: Service, listener: ArticleToolsBlock.Listener) : this(21, toolsBlock, service, listener)

    /**
     * Kind 23 has no branch of its own in onClick and is handled by the final branch.
     */
    constructor(viewType: CalendarView.ViewType, calendarView: CalendarView, pageHolder: CalendarView.PageHolder) : this(23, viewType, calendarView, pageHolder)

    /**
     * The purchase info may be null, which makes onClick buy the offer directly.
     */
    constructor(controller: OffersController, purchaseInfo: PurchaseInfo?, offer: PurchaseOffer) : this(3, controller, purchaseInfo, offer)

    constructor(controller: MoreController, button: TextView, progress: ProgressBar) : this(10, controller, button, progress)

    /**
     * The listener may be null, which makes the click a no-op.
     */
    constructor(listener: CollectionsAdapter.Listener?, collection: Collection, profileId: String) : this(5, listener, collection, profileId)

    constructor(adapter: PublicationPickerAdapter, publication: Publication, cell: PublicationCell) : this(11, adapter, publication, cell)

    /**
     * The reference holder is shared with the feed view's image handler, which reads it when the
     * image is clicked.
     */
    constructor(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, feedView: TextViewFeedView, imageView: ImageView) : this(16, ref, feedView, imageView)

    /**
     * The listener must be a DefaultFlowListener and the feed item an ArticleFeedItem for kind 20
     * to work.
     */
    constructor(listener: FlowListener, feedItem: FeedItem, holder: ArticleViewHolder) : this(20, listener, feedItem, holder)

    constructor(listener: FlowListener, pageSet: PageSet, holder: PageSetViewHolder) : this(17, listener, pageSet, holder)

    /**
     * This and the next constructor both take a collection holder and a listener but differ in the
     * third input, which picks kind 18 or 19.
     */
    constructor(holder: CollectionViewHolder, context: Context, listener: FlowListener) : this(18, holder, context, listener)

    constructor(holder: CollectionViewHolder, listener: FlowListener, collection: Collection) : this(19, holder, listener, collection)

    /**
     * Kinds 6 and 9 both run a menu action; this one takes a nullable router and uses the current
     * service.
     */
    constructor(defaultItem: MenuActionItem, router: Router?, menuItem: MenuItem) : this(6, defaultItem, router, menuItem)

    /** A bottom bar tab built from the remote navigation configuration (NavBarSetup): kind 25. */
    constructor(spec: app.navigation.NavBarTabSpec, router: Router?, menuItem: MenuItem) : this(25, spec, router, menuItem)

    /**
     * This one takes router, service and embedded flag from the More controller.
     */
    constructor(item: MenuActionItem, controller: MoreController, menuItem: MenuItem) : this(9, item, controller, menuItem)

    constructor(adapter: FeaturedPublicationsAdapter, publication: Publication, cell: PublicationCell) : this(7, adapter, publication, cell)

    /**
     * The newspaper's title, cid and issue date build the issue screen pushed in kind 22.
     */
    constructor(activity: BaseActivity, newspaper: Newspaper, issueId: String) : this(22, activity, newspaper, issueId)

    /** A section header's action button (SectionHeaderHolder): kind 24. */
    constructor(listener: app.reading.listeners.FlowEventListener, section: feeditems.ArticleSections, holder: app.social.SectionHeaderHolder) : this(24, listener, section, holder)

    /**
     * Kind 1 only confirms first; the cancel itself happens in CancelBundleClickListener.
     */
    constructor(
        controller: SubscriptionsController,
        productView: SettingsBlockView,
        bundleProduct: BundleProduct
    ) : this(1, controller, productView, bundleProduct)

    /**
     * Kind 2 picks between the subscription URL, plans and payment routes.
     */
    constructor(controller: SubscriptionsController, service: Service, subscription: Subscription) : this(2, controller, service, subscription)

    /**
     * Kind 8 forwards the bundle and its newspaper info to the adapter's listener.
     */
    constructor(
        adapter: BundleListAdapter,
        newspaperBundleInfo: NewspaperBundleInfo,
        bundle: com.evsanor.dravino.android.core.catalog.bundles.Bundle
    ) : this(8, adapter, newspaperBundleInfo, bundle)
}
