/*
 * Builds the list of purchase offers (single issues, bundles and store products) for the current
 * service and publishes it through itemsLiveData. loadIssues starts or reuses one load per cid and
 * one load of the latest issues, and each load's callback stores its result and calls updateItems.
 * updateItems does nothing until the bundle repository, every per-cid load and the latest issues
 * are all loaded; it then filters the bundles against the issue response and hands them to
 * buildItems. paymentOptions and purchaseManager are set from outside, and paymentOptions must be
 * non-null before buildItems runs.
 */
package app.catalog

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.publications.model.HubItem
import app.catalog.list.ListItem
import app.catalog2.CatalogFilters
import app.content.ResultCache as IssueLoader
import app.content.IssuesCache
import app.injection.AppContext
import catalog.CatalogController
import livedata.postLoading
import payment.PaymentEvent
import payment.PaymentViewModel
import resource.isFailed
import resource.isLoaded
import resource.isPending
import app.ui.callbacks.ServiceLocator
import com.evsanor.dravino.android.core.Resource
import services.ResourceProvider
import common.SingleLiveEvent
import java.util.Date

class BundleViewModel(resourcesManager: ResourceProvider) : ViewModel() {
    /**
     * Supplies the cids, the issue response and the two flags read by getCids, getDate,
     * updateItems and buildItems; buildItems dereferences it with !!.
     */
    var paymentOptions: BundlePaymentOptions? = null

    /**
     * When null, startPurchase returns without doing anything; updateItems dereferences it with !!
     * whenever there are product skus to load.
     */
    var purchaseManager: PaymentViewModel? = null

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private var latestIssues: Resource<List<CatalogItem>> = Resource.Idle()
    /**
     * Keyed by cid. Each value is first whatever latestIssuesLoader.getOrLoad returns right away,
     * and is then replaced by the result passed to that load's callback.
     */
    private val bundleStates = mutableMapOf<String, Resource<List<CatalogItem>>>()

    val issueLoader = IssueLoader()
    val latestIssuesLoader = IssuesCache(
        resourcesManager.getInteger(R.integer.publications_latest_issues_count)
    )

    val bundleRepository: CatalogController? = AppContext.get().catalogController

    init {
        // A new session reloads the bundles of the active service, a login refreshes everything
        // (app.catalog.CatalogEventConsumer modes 0 and 1).
        disposables.add(app.events.EventBus.INSTANCE.observe(app.events.SessionEvent::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CatalogEventConsumer(this, 0)))
        disposables.add(app.events.EventBus.INSTANCE.observe(app.events.LoginEvent::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CatalogEventConsumer(this, 1)))
    }

    val itemsLiveData = MutableLiveData<Resource<List<ListItem<*>>>>()
    @JvmField
    var titleLiveData = MutableLiveData<String>()
    val eventLiveData = SingleLiveEvent<PaymentEvent>()
    val loadingLiveData = MutableLiveData<Boolean>()

    data class BundlePaymentOptions(
        val getIssueResponse: GetIssuesResponse?,
        val cids: List<String>?,
        val notAllowBuyingSingleIssue: Boolean,
        val showSingleIssueAsLatest: Boolean
    )

    /**
     * Disposes the event subscriptions and any product loads that updateItems started, and empties
     * both caches.
     */
    override fun onCleared() {
        disposables.clear()
        issueLoader.clear()
        latestIssuesLoader.clear()
    }

    /**
     * Only failed loads are retried; loaded results stay cached. For a failed cid, every cache
     * entry whose key pair has that cid as its second part is removed, whatever the service, so
     * the next getOrLoad starts a fresh load instead of returning the failure.
     */
    fun refreshAll() {
        bundleStates.entries.forEach {
            if (it.value.isFailed()) {
                // Drop the cached loads of this cid
                val iterator = latestIssuesLoader.subjects.entries.iterator()
                while (iterator.hasNext()) {
                    val cached = iterator.next()
                    if (cached.key.second == it.key) {
                        iterator.remove()
                        latestIssuesLoader.requests.remove(cached.key)
                    }
                }
                bundleStates[it.key] = Resource.Idle()
            }
        }
        if (latestIssues is Resource.Error) {
            latestIssues = Resource.Idle()
            issueLoader.clear()
        }
        loadIssues()
    }

    /**
     * After a login (app.catalog.CatalogEventConsumer) what the user may read and buy can differ:
     * every cached load is dropped and the bundles and issues are loaded again.
     */
    fun refresh() {
        // Pending requests are disposed before the maps are emptied, unlike refreshAll, which only
        // removes them.
        latestIssuesLoader.requests.values.forEach { it.dispose() }
        latestIssuesLoader.requests.clear()
        latestIssuesLoader.subjects.clear()
        bundleStates.clear()
        latestIssues = Resource.Idle()
        issueLoader.clear()
        loadIssues()
    }

    /**
     * The bundle's iapProduct is set only when updateItems matched it to a product of the issue
     * response. Without one, authorization is read from the repository's copy of the service, or
     * from the response's own service when the repository has none by that name. The account
     * dialog is posted to the manager's events, not to eventLiveData.
     */
    fun startPurchase(activity: Activity, bundle: Bundle, info: NewspaperBundleInfo?) {
        val manager = purchaseManager ?: return
        manager.bundle = bundle
        manager.info = info
        manager.state = if (info != null) 7 else 6

        val product = bundle.iapProduct
        if (product != null) {
            manager.startPurchase(activity, product, false)
        } else {
            val authNeeded = AppContext.get().serviceRepository().findService(
                manager.issueResponse().service.name
            )?.isAuthorizationRequired() ?: manager.issueResponse().service.isAuthorizationRequired()

            if (authNeeded) {
                manager.showPaywall()
            } else {
                val args = android.os.Bundle().apply {
                    putBoolean("return_to_payment", true)
                    putParcelable("get_issues_result", manager.issueResponse())
                }

                val accountFlow = if (manager.isAuthorizeFlow) {
                    PaymentEvent.AccountDialogType.AuthorizeAccount
                } else {
                    PaymentEvent.AccountDialogType.RegisterAccount
                }

                manager.events.postValue(PaymentEvent.ShowAccountDialog(
                    accountFlow,
                    args,
                    2002
                ))
            }
        }
    }

    /**
     * Only posts a loading state, and only if the repository, any cid load or the latest-issues
     * load is still pending; the item list itself comes later from updateItems.
     */
    fun loadIssues() {
        val service = ServiceLocator.currentService() ?: return

        loadBundles(service)

        bundleRepository?.refresh()

        var loading = bundleRepository?.bundlesState?.getValue() is Resource.Loading
        if (!loading) {
            loading = bundleStates.values.find { it.isPending() } != null
            if (!loading && latestIssues.isPending()) {
                loading = true
            }
        }

        if (loading) {
            itemsLiveData.postLoading()
        }
    }

    fun loadBundles(service: Service) {
        val parameters = CatalogFilters.create().apply {
            setService(service)
        }

        // With no cids this loop does nothing and only the latest issues are loaded. The cache key
        // is the pair (service, cid).
        getCids().forEach { cid ->
            bundleStates[cid] = latestIssuesLoader.getOrLoad(Pair(service, cid)) {
                bundleStates[cid] = it
                updateItems()
            }
        }

        latestIssues = issueLoader.load(parameters) {
            latestIssues = it
            updateItems()
        }
    }

    /**
     * The condition reads as (repository present and not loaded) or any cid not loaded or latest
     * issues not loaded. With no repository, only the last two checks apply.
     */
    private fun updateItems() {
        if (bundleRepository != null &&
            !bundleRepository.bundlesState.getValue().isLoaded() ||
            bundleStates.values.find { !it.isLoaded() } != null ||
            !latestIssues.isLoaded()) {
            return
        }

        val cids = getCids()
        val bundles = bundleRepository?.bundlesState?.getValue() ?: Resource.Success(emptyList())
        val response = paymentOptions?.getIssueResponse
        val responseProducts = response?.products?.filter { it.bundleId != null }
        val singleIssueProducts = response?.products?.filter { it.bundleId == null }

        // A bundle matched by bundleId to a response product is kept even if it is purchased.
        // Other purchased bundles are dropped. Example with cids ["a"]: an any-title bundle priced
        // 0 that covers a is kept, while a bundle that is not any-title and is priced 0 is
        // dropped.
        val filteredBundles = bundles.data?.filter { bundle ->
            // Match the bundle with an in-app product of the issue response
            val iapProduct =  responseProducts?.firstOrNull { it.bundleId == bundle.bundleId }
            if (iapProduct != null) {
                bundle.iapProduct = iapProduct
                return@filter true
            }

            if (bundle.isPurchased) {
                return@filter false
            }

            if (cids.isEmpty()) {
                return@filter !bundle.isAnyTitle && bundle.price() > 0
            }

            val cidMatches = bundle.isAnyTitle || bundle.price() > 0
            if (!cidMatches) {
                return@filter false
            }

            bundle.hasAnyCid(*(cids.toTypedArray()))
        } ?: return

        val iapGroup = filteredBundles.mapNotNull { bundle -> bundle.sku() }

        // Single-issue skus come first, followed by the skus of the kept bundles; bundles without
        // a sku add nothing.
        val productList = (singleIssueProducts?.map { it.sku } ?: emptyList()) + iapGroup

        if (productList.isNotEmpty()) {
            // The same list is posted whether the product load succeeds or fails, so a failed load
            // still shows the offers.
            val subscription = purchaseManager!!.products.load(productList)
                .subscribe({ itemsLiveData.postValue(bundles.withData(buildItems(filteredBundles, singleIssueProducts, response))) },
                    { itemsLiveData.postValue(bundles.withData(buildItems(filteredBundles, singleIssueProducts, response))) })
            disposables.add(subscription)
        } else {
            itemsLiveData.postValue(bundles.withData(buildItems(filteredBundles, singleIssueProducts, response)))
        }
    }

    /**
     * Each section removes the bundles it shows from filteredBundles, so a bundle appears at most
     * once. Sections run in this order: single-issue group, single-issue offers, per-cid bundle
     * lists, and then the rest grouped by cid set.
     */
    fun buildItems(bundles: List<Bundle>, products: List<IapProduct>?, response: GetIssuesResponse?): List<ListItem<*>> {
        val filteredBundles = bundles.toMutableList()
        val items = mutableListOf<ListItem<*>>()

        val cids = getCids()
        val issueDate = getDate()

        bundles.filter { !it.isAnyTitle && it.isSingleIssue && it.isAvailable(issueDate) }
            .sortedWith(BundleKeyComparator())
            .takeIf { it.isNotEmpty() }
            ?.let {
                val issues = latestIssues.data ?: emptyList()
                val list = toNewspapers(issues, cids, issueDate)
                items.add(ListItem.SingleIssueGroup(it, list))
                filteredBundles.removeAll(it)
            }

        // When the response has products without a bundleId, each becomes a ProductItem and no
        // bundle item is added here.
        if (!paymentOptions!!.notAllowBuyingSingleIssue) {
            if (products.isNullOrEmpty()) {
                paymentOptions?.getIssueResponse?.cid()?.let { prodtuctId ->
                    val issueInfo = getDate()
                    // Stops at the first bundle that gets removed from the remaining ones
                    filteredBundles.filter { it.isAnyTitle && it.coversSingleIssue() }.any {
                        // The first match is copied before its date is changed, so the entry held
                        // by the bundle keeps its own date.
                        var newspaperInfo = it.newspapers.first { newspaper -> newspaper.cid == prodtuctId }
                        if (newspaperInfo.issueDate != issueInfo && issueInfo != null) {
                            newspaperInfo = newspaperInfo.copy()
                            newspaperInfo.issueDate = issueInfo
                        }
                        items.add(ListItem.BundleItem(
                            info = newspaperInfo,
                            bundle = it,
                            showAsLatest = paymentOptions!!.showSingleIssueAsLatest)
                        )
                        filteredBundles.remove(it)
                    }
                }
            } else {
                products.forEach {
                    items.add(ListItem.ProductItem(
                        product = it,
                        response = response,
                        showAsLatest = paymentOptions!!.showSingleIssueAsLatest
                    ))
                }

            }
        }

        // A cid whose issues are missing or empty gets no group, and its bundles fall through to
        // the grouping below.
        getCids().forEach { cid ->
            val issues = bundleStates[cid]?.data
            if (issues.isNullOrEmpty()) {
                return@forEach
            }
            filteredBundles.filter {
                it.isAvailable(getDate())
                        && (it.isAnyTitle && !it.coversSingleIssue()
                        || !it.isAnyTitle && it.cids().size == 1)
                        && it.newspapers.any { newspaper -> newspaper.cid == cid || newspaper.cid == "all" }
            }.filter {
                val info = it.newspapers.first { newspaper -> newspaper.cid == cid || newspaper.cid == "all" }
                info.price > 0 || it.price() > 0
            }.map {
                val info = it.newspapers.first { newspaper -> newspaper.cid == cid || newspaper.cid == "all" }
                // This changes the bundle's own newspaper entry. For example, an entry priced 0 in
                // a bundle priced 5 that is not any-title becomes 5.
                if (!it.isAnyTitle && info.price <= 0) {
                    info.price = it.price()
                }
                filteredBundles.remove(it)
                Pair(it, info)
            }.sortedWith(NewspaperInfoComparator()).takeIf { it.isNotEmpty() }
                ?.let {
                    // With null cids and date, toNewspapers keeps the issue order and leaves the
                    // dates unchanged.
                    val list = toNewspapers(issues, null, null)
                    items.add(ListItem.BundleListGroup(it, list))
                }
        }


        items.addAll(
            filteredBundles.filter { !it.isAnyTitle && it.isAvailable(getDate()) }
            .groupBy { it.cids().sorted() }
            .map {
                val b = it.value.sortedWith(BundleLabelComparator())
                // The newspapers come from the group's first bundle in filteredBundles order, not
                // from the first bundle after sorting.
                val newspapers = toNewspapers(it.value.first().catalogItems, getCids(), getDate())
                filteredBundles.removeAll(it.value)
                ListItem.BundleGroup(b, newspapers)
            }
            .toMutableList()
            .also {
                if (it.size > 1) {
                    it.sortWith(BundleItemComparator())
                }
            }
        )



        if (items.isNotEmpty()) {
            // The header and footer are added only when there is at least one other item.
            items.add(0, ListItem.HeaderItem())
            items.add(ListItem.FooterItem())
        }

        return items
    }

    /**
     * Items whose cid is in cids move to the front, keeping their relative order, and the rest are
     * appended. For example, [x(c2), y(c1), z(c1)] with cids [c1] gives [y, z, x]. Only the moved
     * items get the date, set on a clone so the catalog item itself is unchanged.
     */
    fun toNewspapers(list: List<CatalogItem>, cids: List<String>?, date: Date?): List<HubItem.Newspaper> {
        val newspapers = mutableListOf<HubItem.Newspaper>()
        var i = 0
        list.forEach {
            var item = it

            if (cids != null && cids.contains(item.cid)) {
                if (date != null && item.issueDate != date) {
                    item = item.clone() as CatalogItem
                    item.issueDate = date
                }
                newspapers.add(i, HubItem.Newspaper(item))
                ++i
            } else {
                newspapers.add(HubItem.Newspaper(item))
            }
        }
        return newspapers
    }

    /**
     * A non-null but empty cids list is returned as it is; only a null list falls back to the
     * response's single cid.
     */
    fun getCids(): List<String> = paymentOptions?.cids
        ?: paymentOptions?.getIssueResponse?.cid()?.let { listOf(it) }
        ?: emptyList()

    fun getDate(): Date? = paymentOptions?.getIssueResponse?.issueDate()
}
