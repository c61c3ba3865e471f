/*
 * Routes LiveData emissions from many screens, controllers, presenters and view models to the
 * handling code for each. Each ResultDispatcher pairs an integer kind with one target object, and
 * onChanged uses the kind to choose a branch, cast the target and the emitted value, and act on
 * them. Kinds are set only by the secondary constructors, one per target type, because the primary
 * constructor is private. A branch's cast of target is valid only because its constructor fixed
 * that kind for that type. Branches run on whatever thread the LiveData delivers on, and many of
 * them touch views or show dialogs.
 */
package app.dispatch3

import android.app.AlertDialog
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.MainDialogState
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.publications.view.SearchResultsInterestsView
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView

import app.article.view.ArticleViewController
import app.article.view.EmptyViewController
import app.article.view.NewsFeedController
import app.callbacks2.SearchUiState
import app.callbacks3.CallbackDispatcher
import app.catalog.BundleViewModel
import app.injection.AppContext
import app.listeners.DialogHostController
import app.publications.PublicationsIssuesController
import app.publications.PublicationsListController
import app.publications.LocalStoreHubController
import app.dravino.rx.CancelAction
import app.publications.hub.IssuesPresenter
import app.registration.GdprCancelListener
import app.social.TextLayoutUtils
import app.ui.callbacks2.ActionCallback
import adapters.ServiceAdapter
import app.ui.callbacks2.FinishCallback
import app.ui.callbacks2.PaymentOptionsController
import app.ui.callbacks2.ServiceCallback
import app.ui.click.TaggedClickListener
import app.ui.rss.CollectionFragment
import app.ui.update.UpdateController
import app.ui.update.UpdateDialogs
import layout.ArticleLayoutManager
import feed.BookmarksFeedProvider
import feed.FeedListener
import publications.hub.HubSearchController
import com.evsanor.dravino.android.core.Resource
import payment.PaymentEvent as PurchaseEvent
import app.status.ArrayUtils
import payment.PaymentFragment
import collections.CollectionsSectionFragment
import dialogs.DeleteDataAction
import catalog.CatalogPresenter
import transitions.BackstackChangeHandler
import helpers.UiHelpers
import decoration.ColumnItemDecoration
import app.recycler.RecyclerViewUtils
import com.bluelinelabs.conductor.RouterTransaction

/** Observer shared by several screens; [kind] selects how an observed value is handled for [target]. */
class ResultDispatcher private constructor(val kind: Int, val target: Any) : Observer<Any?> {
	/**
	 * Each branch casts value to the type its LiveData carries. A non-nullable cast such as the
	 * Int in kind 17 throws if null is emitted, while nullable casts let the branch ignore null.
	 */
	override fun onChanged(value: Any?) {
		when (kind) {
			0 -> {
				// Kind 0 passes the possibly null message straight to the screen's error dialog.
				val screen = target as BillingInfoScreen
				screen.showErrorAlertDialog(value as String?)
			}
			1 -> {
				val controller = target as UpdateController
				// Only an explicit true shows the progress dialog. Both false and null hide it.
				val inProgress = value as Boolean?
				if (inProgress == true) {
					controller.showProgressDialog(null)
				}
				else {
					controller.hideProgressDialog()
				}
			}
			2 -> {
				val main = target as Main
				// Kind 2 reacts to the main dialog state. A null state does nothing, and states
				// not named below fall through to the empty else.
				val state = value as MainDialogState?
				if (state != null) {
					when (state) {
						MainDialogState.Closed -> {
							// 0 and 8 are View.VISIBLE and View.GONE. When the navbar is disabled,
							// its container is hidden and the bottom margin of the controller
							// container is cleared so content fills the freed space.
							if (main.navbar.isEnabled()) {
								val container = main.navigationBarContainer
								container.visibility =  0
							}
							else {
								val container = main.navigationBarContainer
								container.visibility =  8
								val layoutParams = main.findViewById<View>(R.id.viewcontroller_container)!!.getLayoutParams() as ViewGroup.MarginLayoutParams
								layoutParams.bottomMargin =  0
							}
							// The dialog backstack is rebuilt with an EmptyViewController at the
							// bottom. The previous top controller is carried over only when it is
							// an ArticleViewController.
							val transactions = arrayOf(RouterTransaction.with(EmptyViewController()))
							val list = ArrayUtils.toMutableList(*transactions)
							if (main.dialogRouter!!.backstackSize > 0) {
								val backstack = main.dialogRouter!!.backstack
								val lastIndex = main.dialogRouter!!.backstackSize - 1
								val lastController = (backstack as ArrayList<RouterTransaction>)[lastIndex].controller
								// An open article stays on top of the restored backstack
								if (lastController is ArticleViewController) {
									list.add(RouterTransaction.with(lastController))
								}
							}
							// setBackstack replaces the whole dialog stack, so every other dialog
							// controller is dropped in this step.
							main.dialogRouter!!.setBackstack(list, BackstackChangeHandler())
							main.setRootIfEmpty()
							val topController = main.getTopDialogController()
							if (topController != null) {
								// If a dialog is on top, only that controller is popped. Otherwise
								// the top view is made fully transparent before popToRoot, so it
								// does not show during the pop.
								if (main.isDialogAtTop()) {
									main.dialogRouter!!.popCurrentController()
								}
								else {
									val controllerView = topController.getView()
									if (controllerView != null) {
										controllerView.setAlpha(0.0f)
									}
									main.dialogRouter!!.popToRoot()
								}
							}
							// After the dialog stack closes, the activity's current intent is
							// handled again.
							main.handleIntentData(main.getIntent())
						}
						MainDialogState.Loading -> {
							// The Loading, Authorization and GDPR branches return from onChanged
							// when there is no top dialog controller or it is not a
							// DialogHostController.
							val topController = main.getTopDialogController() ?: return
							val host = topController as? DialogHostController ?: return
							host.showLoading()
						}
						MainDialogState.Authorization -> {
							val topController = main.getTopDialogController() ?: return
							val host = topController as? DialogHostController ?: return
							host.showAuthorization()
						}
						MainDialogState.GDPR -> {
							val topController = main.getTopDialogController() ?: return
							val host = topController as? DialogHostController ?: return
							val hostView = host.getView()
							val inflater = LayoutInflater.from(hostView?.getContext())
							// The consent layout is inflated without a parent because the
							// AlertDialog hosts it. LinkMovementMethod makes links in the HTML
							// banner text clickable.
							val dialogView = inflater.inflate(R.layout.gdpr_consent_dialog, null)
							val contentView = dialogView.findViewById<View>(R.id.consent_dialog_content)
							val contentText = contentView as TextView
							contentText.setMovementMethod(LinkMovementMethod.getInstance())
							contentText.setText(Html.fromHtml(host.getString(R.string.gdpr_banner_content)))
							val currentView = host.getView()
							val context = currentView?.getContext()
							// The cancel listener and the OK button's listener both get the host.
							// The OK listener also gets the shown dialog so it can act on it.
							val dialog = AlertDialog.Builder(context).setTitle(null as CharSequence?).setView(dialogView).setOnCancelListener(GdprCancelListener(host)).show()
							dialogView.findViewById<View>(R.id.consent_dialog_ok).setOnClickListener(TaggedClickListener(host, dialog))
						}
						else -> {
						}
					}
				}
			}
			4 -> {
				val fragment = target as CollectionFragment
				// Kind 4 binds the loading status for every non-null resource, but builds the list
				// only on Success and only while the fragment has a view.
				val resource = value as Resource<*>?
				if (resource != null) {
					val fragmentView = fragment.getView()
					if (fragmentView != null) {
						ArrayUtils.bindLoadingStatus(resource, fragment.loadingStatusView, null as String?)
						if (resource is Resource.Success<*>) {
							val feedId = resource.data as String?
							val recyclerView = fragment.recyclerView
							if (recyclerView != null) {
								val context = fragmentView.getContext()
								// The feed provider and adapter are created on the first Success
								// only. Later Success emissions reuse them and rebuild only the
								// layout setup below.
								if (fragment.adapter == null) {
									val service = AppContext.getInstance().getServiceManager().getCurrentService()
									val collection = fragment.viewModel.collection
									val feedProvider = BookmarksFeedProvider(service, feedId, collection, true)
									fragment.feedProvider = feedProvider
									val feedListener = FeedListener(context)
									feedProvider.listeners.add(feedListener)
									fragment.adapter = CollectionFragment.CollectionAdapter(fragment.isGridLayout, context, fragment, fragment.feedProvider)
								}
								val typedValue = TypedValue()
								// The column count is read as a raw integer resource. For a list
								// layout the decoration uses one column, but for a grid it uses
								// the resource value.
								context.getResources().getValue(R.integer.rss_column_count, typedValue, true)
								val spanCount = if (fragment.isGridLayout) typedValue.data else 1
								// Decorations and scroll listeners are cleared before new ones are
								// added. Without this, each repeated Success would stack another
								// decoration and toolbar listener onto the same RecyclerView.
								RecyclerViewUtils.clearItemDecorations(recyclerView)
								recyclerView.addItemDecoration(ColumnItemDecoration(spanCount, 0))
								recyclerView.clearOnScrollListeners()
								recyclerView.addOnScrollListener(CollectionFragment.ToolbarScrollListener(fragment.toolbar!!))
								val data = typedValue.data
								// The manager always has the resource's span count. The span-size
								// lookup then decides how many spans each item takes for the grid
								// or list mode.
								val manager = GridLayoutManager(context, data)
								if (fragment.adapter != null) {
									manager.spanSizeLookup =  UiHelpers.createSpanSizeLookup(fragment.isGridLayout, fragment.adapter!!, typedValue.data)
								}
								recyclerView.setLayoutManager(manager)
								recyclerView.setAdapter(fragment.adapter)
								if (fragment.adapter != null) {
									val layoutContext = fragmentView.getContext()
									// The adapter gets a new ArticleLayoutManager each time this
									// branch runs.
									fragment.adapter!!.articleLayoutManager =  ArticleLayoutManager(layoutContext, 0, 0)
								}
							}
						}
					}
				}
			}
			5 -> {
				val fragment = target as CollectionsSectionFragment
				val resource = value as Resource<*>?
				if (resource != null) {
					// Kind 5 sets the collection title only when the resource holds a CatalogItem
					// and the title container has the title view.
					val catalogItem = resource.dataOrNull() as CatalogItem?
					if (catalogItem != null) {
						var titleView: TextView? = null
						if (fragment.titleContainer != null) {
							titleView = fragment.titleContainer!!.findViewById<TextView>(R.id.oem_collections_title)
						}
						if (titleView != null) {
							TextLayoutUtils.applyTitle(fragment.subscription, catalogItem, titleView, true)
						}
					}
				}
			}
			6 -> {
				val controller = target as HubSearchController
				val resource = value as Resource<*>?
				controller.setOnboardingVisible(if (resource != null) resource.dataOrNull() == true else false)
			}
			7 -> {
				val viewModel = target as BundleViewModel
				val event = value as PurchaseEvent?
				viewModel.eventLiveData.setValue(event)
			}
			8 -> {
				val fragment = target as PaymentFragment
				val resource = value as Resource<*>?
				if (resource is Resource.Success<*>) {
					fragment.onResult(resource.data as Boolean?)
				}
				else if (resource is Resource.Error<*>) {
					val activity = fragment.activity
					if (activity != null) {
						val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
						builder.setTitle(R.string.error_dialog_title)
						builder.setMessage(R.string.error_network_error)
						builder.setPositiveButton(R.string.btn_retry, DeleteDataAction(fragment))
						builder.setNegativeButton(R.string.btn_cancel, CancelAction(fragment))
						builder.show()
					}
				}
			}
			9 -> {
				val controller = target as PaymentOptionsController
				// Kind 9 dispatches on the purchase event subtype. A null or unlisted event does
				// nothing.
				val event = value as PurchaseEvent?
				if (event is PurchaseEvent.Finish) {
					controller.finish(event.result, null)
				}
				else if (event is PurchaseEvent.ShowPaymentDialog) {
					UiHelpers.showPaymentDialog(event, controller.dialogRouter)
				}
				else if (event is PurchaseEvent.ShowAccountDialog) {
					// Each account dialog type opens its matching registration, authorization or
					// payment screen on the controller's dialog router, with the event's first and
					// second values.
					when (event.type) {
						PurchaseEvent.AccountDialogType.RegisterAccount -> {
							AppContext.getInstance().getRouterController().showRegistration(controller.dialogRouter, event.first, event.second)
						}
						PurchaseEvent.AccountDialogType.AuthorizeAccount -> {
							AppContext.getInstance().getRouterController().showAuthorization(controller.dialogRouter, event.first, event.second)
						}
						PurchaseEvent.AccountDialogType.Confirmation -> {
							AppContext.getInstance().getRouterController().openPayment(controller.dialogRouter, event.first, event.second)
						}
						else -> {
						}
					}
				}
				else if (event is PurchaseEvent.OpenLink) {
					// The link and URL events are dropped when the controller has no base
					// activity.
					val activityAsBase = controller.activityAsBase
					if (activityAsBase != null) {
						UiHelpers.openLink(event, activityAsBase)
					}
				}
				else if (event is PurchaseEvent.OpenUrl) {
					val activityAsBase = controller.activityAsBase
					if (activityAsBase != null) {
						UiHelpers.openUrl(event, activityAsBase)
					}
				}
				else if (event is PurchaseEvent.RequestArticle) {
					val purchaseFlow = controller.getPurchaseFlow()
					// The callback is attached to the purchase flow before the article request, so
					// the flow has it when the request is made.
					purchaseFlow.callback = CallbackDispatcher(event)
					UiHelpers.requestArticle(event, purchaseFlow)
				}
				else if (event is PurchaseEvent.ChooseService) {
					// The service chooser is shown only while the controller is not finishing,
					// because requireActivity needs an attached activity.
					if (!controller.isFinishing) {
						val activity = controller.requireActivity()
						val services = event.services
						val serviceCallback = ServiceCallback(ServiceAdapter.ServiceItem(null, event.onServiceSelected))
						// Names are filled in the services' iteration order. The listener receives
						// the same services collection, so a tapped position matches its service.
						// For example, with three services, position 2 is the third service
						// returned.
						val names = arrayOfNulls<CharSequence>(services.size)
						var index = 0
						val iterator = services.iterator()
						while (iterator.hasNext()) {
							names[index] = iterator.next().getName()
							index++
						}
						val wrapper = ContextThemeWrapper(activity, R.style.Theme_Dravino_Info_Dialog_Alert)
						val builder = AlertDialog.Builder(wrapper)
						builder.setTitle(R.string.authorization_select_service).setItems(names, ServiceChoiceListener(serviceCallback, services))
						builder.create().show()
					}
				}
				else if (event is PurchaseEvent.ShowError) {
					if (!controller.isFinishing) {
						val activity = controller.requireActivity()
						val retryCallback = event.onRetry
						val finishCallback = FinishCallback(controller)
						// Retry runs the event's own retry callback. Cancel goes through a
						// FinishCallback that finishes the controller.
						AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.error_contacting_server).setPositiveButton(R.string.btn_retry, DeleteDataAction(retryCallback)).setNegativeButton(R.string.btn_cancel, CancelAction(finishCallback)).show()
					}
				}
			}
			10 -> {
				val adapter = target as SearchPagerAdapter
				val resource = value as Resource<*>?
				if (resource != null && resource is Resource.Success<*>) {
					adapter.updateSections((resource.data as PublicationsSearchResult).newspapers.getItems() as List<*>, SearchPagerAdapter.ResultsSection.Publications)
				}
			}
			11 -> {
				val presenter = target as IssuesPresenter
				val resource = value as Resource<*>?
				if (resource is Resource.Success<*>) {
					// A null item list is treated as empty. The start offset is clamped to the
					// list size, so with 5 items and an offset of 8 the sublist is empty.
					var items = (resource.data as ArticlesSearchResult).items
					if (items == null) {
						items = ArrayList()
					}
					val subList = items.subList((resource.data as ArticlesSearchResult).startOffset.coerceAtMost(items.size), items.size)
					// An empty page marks the presenter as exhausted. Otherwise the new items are
					// published and the subject is completed, each only if a subject is set.
					if (subList.isEmpty()) {
						presenter.exhausted = true
					}
					else {
						if (presenter.subject != null) {
							presenter.subject!!.publish(subList)
						}
						if (presenter.subject != null) {
							presenter.subject!!.onComplete()
						}
					}
				}
			}
			12 -> {
				val resultsView = target as SearchResultsArticlesView
				val resource = value as Resource<*>?
				if (resource != null) {
					// Kinds 12 and 13 bind the loading status of their results view, using the
					// searching string as the loading message.
					ArrayUtils.bindLoadingStatus(resource, resultsView.loadingStatusView, resultsView.getContext().getResources().getString(R.string.searching))
				}
			}
			13 -> {
				val resultsView = target as SearchResultsInterestsView
				val resource = value as Resource<*>?
				if (resource != null) {
					ArrayUtils.bindLoadingStatus(resource, resultsView.loadingStatusView, resultsView.getContext().getResources().getString(R.string.searching))
				}
			}
			14 -> {
				val controller = target as PublicationsIssuesController
				// Kinds 14 and 15 ignore the emitted value. Any emission reloads the controller
				// and then refreshes its content or view mode.
				controller.reload(null)
				controller.updateContent()
			}
			15 -> {
				val controller = target as PublicationsListController
				controller.reload(null)
				controller.updateMode(controller.viewMode)
			}
			16 -> {
				val controller = target as LocalStoreHubController
				val state = value as SearchUiState?
				if (state is SearchUiState.Initial) {
					// Only the Initial search state pops the store hub's stack back to its root.
					// Other states are ignored.
					controller.stackRouter.popToRoot()
				}
			}
			17 -> {
				val presenter = target as CatalogPresenter
				// The remaining count is total minus progress, floored at zero. With a total of
				// 10, a progress of 12 gives 0, and a total of 0 always gives 0.
				val progress = value as Int
				presenter.progressLiveData.setValue(progress)
				val total = presenter.total
				if (total != 0) {
					presenter.remainingLiveData.setValue(Math.max(0, total - progress))
				}
				else {
					presenter.remainingLiveData.setValue(0)
				}
			}
			18 -> {
				val detailsView = target as ArticleDetailsView
				// Kinds 18 and 19 ignore the value. Each emission re-lays out the details view or
				// hides both menu items.
				detailsView.updateLayout()
			}
			19 -> {
				val articlesView = target as ArticlesView
				articlesView.leftMenuItem.isVisible = false
				articlesView.rightMenuItem.isVisible = false
			}
			else -> {
				// Every kind outside 0 to 19 lands here. Among the constructors shown, only the
				// NewsFeedController one creates such a kind, which is 20.
				val controller = target as NewsFeedController
				val service = value as Service?
				if (service != null) {
					// The current service LiveData is reset to null before the dialog is shown.
					// That null emission is ignored by this branch.
					controller.viewModel.currentServiceLiveData.setValue(null)
					val activity = controller.activity
					if (activity != null) {
						val dialogRouter = controller.dialogRouter
						val builder = androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Theme_Dravino_Info_Dialog_Alert)
						builder.setTitle(R.string.update_payment_details)
						builder.setMessage(R.string.problem_with_subscription_payment_need_to_update_payment_details)
						// The positive button gets the dialog router and the service, so the
						// update can be opened for that service. The negative button only
						// dismisses.
						builder.setPositiveButton(R.string.update_payment_details, ServiceChoiceListener(dialogRouter, service))
						builder.setNegativeButton(R.string.dismiss, UpdateDialogs.dismissListener)
						builder.show()
					}
				}
			}
		}
	}

	/**
	 * Each secondary constructor fixes the kind for one target type. To add a target, add a
	 * constructor with an unused kind and a matching branch in onChanged.
	 */
	constructor(main: Main) : this(2, main)

	constructor(adapter: SearchPagerAdapter) : this(10, adapter)

	constructor(resultsView: SearchResultsArticlesView) : this(12, resultsView)

	constructor(resultsView: SearchResultsInterestsView) : this(13, resultsView)

	constructor(detailsView: ArticleDetailsView) : this(18, detailsView)

	constructor(articlesView: ArticlesView) : this(19, articlesView)

	constructor(viewModel: BundleViewModel) : this(7, viewModel)

	constructor(controller: PublicationsListController) : this(15, controller)

	constructor(controller: LocalStoreHubController) : this(16, controller)

	constructor(controller: PublicationsIssuesController) : this(14, controller)

	constructor(controller: UpdateController) : this(1, controller)

	constructor(fragment: CollectionFragment) : this(4, fragment)

	constructor(fragment: CollectionsSectionFragment) : this(5, fragment)

	constructor(controller: NewsFeedController) : this(20, controller)

	constructor(fragment: PaymentFragment) : this(8, fragment)

	constructor(controller: HubSearchController) : this(6, controller)

	constructor(controller: PaymentOptionsController) : this(9, controller)

	constructor(screen: BillingInfoScreen) : this(0, screen)

	constructor(presenter: IssuesPresenter) : this(11, presenter)

	constructor(presenter: CatalogPresenter) : this(17, presenter)
}
