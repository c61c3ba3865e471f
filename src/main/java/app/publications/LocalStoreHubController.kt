/*
 * Hosts a nested Conductor router that shows the publications hub, and sets the navigation bar to
 * home or local store mode. onCreateView connects the view model's result and navigation streams,
 * then creates or recovers the PublicationsFragment root in the child router. It also registers a
 * listener on the main router, which onDestroyView removes again. Filter callbacks open search on
 * the dialog router, or books and publication lists on the child router, and permission results
 * are passed on to the root child.
 */
package app.publications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.article.view.BaseController
import app.callbacks2.HomeViewHolder
import app.dispatch3.LiveDataObserver
import app.dispatch3.ResultDispatcher
import app.injection.AppContext
import app.injection.ReaderComponent
import app.injection.ContentFeature
import routing.NavigationBarMode.Tab as NavigationBarMode
import app.ui.callbacks.ServiceLocator
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

open class LocalStoreHubController(bundle: Bundle?) : BaseController(bundle), NewspaperFilterAdapter.Listener {

    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var stackRouter: Router
    lateinit var publicationsHubViewController: PublicationsFragment
    lateinit var viewModel: HomeViewHolder
    /**
     * True when args merely contain the IS_HOME key, whatever its value, or when the app
     * configuration has the local store disabled; it is fixed at construction.
     */
    val isHome: Boolean = args.containsKey("IS_HOME") || !AppContext.get().appConfiguration().isLocalStoreEnabled()

    constructor(intent: Intent?) : this(intent?.extras)
    constructor() : this(null as Bundle?)

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (isHome)
            // Runs on every attach, so returning to this controller applies the mode again.
            navController.setNavigationBarMode(this, NavigationBarMode.HOME)
        else
            navController.setNavigationBarMode(this, NavigationBarMode.LOCAL_STORE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        viewModelProvider = (ContentFeature.Provider.component as ReaderComponent).viewModelFactoryProvider.get()
        // Scoped to this controller's viewModelStore, so a recreated view gets the same
        // HomeViewHolder; both observers are tied to viewLifecycleOwner and stop with the view.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(HomeViewHolder::class.java)
        viewModel.resultLiveData.observe(viewLifecycleOwner, ResultDispatcher(this))
        viewModel.navigationLiveData.observe(viewLifecycleOwner, LiveDataObserver(this))


        val root = inflater.inflate(R.layout.local_store_hub, container, false) as ViewGroup

        val childRouter = getChildRouter(root.findViewById<ViewGroup>(R.id.controllers_container))
        stackRouter = childRouter
        childRouter.addChangeListener(NoOpRouterListener())
        // After the view is recreated, the child router may already hold its backstack, so the
        // existing root is reused instead of stacking a second PublicationsFragment.
        if (!stackRouter.hasRootController()) {
            // The child gets a copy of this controller's args Bundle, which also holds IS_HOME.
            val bundle = Bundle(args).apply { putBoolean("IS_HOME", isHome) }
            publicationsHubViewController = PublicationsFragment(bundle)
                    .apply { retainViewMode = Controller.RetainViewMode.RETAIN_DETACH }
            val controller = RouterTransaction.with(publicationsHubViewController)
            stackRouter.setRoot(controller)
        } else {
            // Assumes the bottom of the backstack is a PublicationsFragment; any other controller
            // type makes this cast throw.
            publicationsHubViewController = stackRouter.backstack.first().controller as PublicationsFragment
        }

        // Paired with the removal in onDestroyView, so each view registers the listener once.
        mainRouter?.addChangeListener(routerListener)

        // With no current service, nothing is loaded.
        ServiceLocator.currentService()?.let { viewModel.load(it) }

        return root
    }

    override fun onDestroyView(view: View) {
        mainRouter?.removeChangeListener(routerListener)
        super.onDestroyView(view)
    }

    // Leaving the hub pops every search result screen still on the stack.
    val routerListener = object : ControllerChangeHandler.ControllerChangeListener {
        override fun onChangeStarted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
            if (from == this@LocalStoreHubController) {
                // Pops from the top until as many HubSearchResult screens as counted are gone, so
                // other controllers above them go too; for [root, result, details] the count is 1,
                // details is popped without decrementing, then result brings it to 0, leaving
                // root.
                var screenCount = stackRouter.backstack.count { it.controller is HubSearchResult }

                while (screenCount > 0) {
                    if (stackRouter.backstack.last().controller is HubSearchResult) screenCount--
                    try {
                        stackRouter.popCurrentController()
                    } catch (e: Exception) {
                        // A failed pop ends the cleanup and leaves any remaining screens on the
                        // stack.
                        e.printStackTrace()
                        return
                    }
                }
            }
        }

        override fun onChangeCompleted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Needs onCreateView to have run first, otherwise reading the lateinit child throws.
        publicationsHubViewController.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun openFilter(filter: NewspaperFilter, sharedElement: View) {
        // A text query goes to search on the dialog router; every other filter opens on the child
        // stack.
        if (filter.query != null)
            pageController.openSearch(dialogRouter, filter.query, null)
        else {
            // Here the query is null, so isSearch rests on categories or countries; a filter with
            // one category passes true and then false below.
            val isSearch =
                filter.query != null || filter.categories.isNotEmpty() || filter.countries.isNotEmpty()
            // Only a Book filter without a collection opens the books screen.
            if (filter.contentCategory == CatalogItem.ContentCategory.Book && filter.collection == null)
                pageController.openBooks(stackRouter, filter)
            else
                pageController.openPublications(stackRouter, filter, isSearch, !isSearch)
        }
    }

    override fun showFilterDetails(filter: NewspaperFilter, sharedElement: View) {
        // Unlike openFilter, countries are not counted here, so a filter with only countries gives
        // isSearch false and passes true.
        val isSearch = filter.query != null || filter.categories.isNotEmpty()
        pageController.openFilterDetails(stackRouter, false, filter, !isSearch)
    }
}
