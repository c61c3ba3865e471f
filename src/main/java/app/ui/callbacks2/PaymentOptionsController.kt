/*
 * Builds the purchase-options dialog for an issue and turns a loaded payment state into rows of
 * buy choices. onCreateView gets a PaymentViewModel, starts its load once per view model store,
 * and inflates one of two layouts depending on a boolean resource; its LiveData results then reach
 * populateView, which rebuilds every row from the issue data in args and the state's products. Row
 * clicks either call ensureLoggedIn, which opens sign-in and listens for a LoginEvent, or start
 * purchase and navigation screens on dialogRouter. Rx subscriptions are collected in disposables
 * and cleared, along with any purchase request, in onDestroyView.
 */
package app.ui.callbacks2

import app.events.LoginEvent
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.article.view.BaseController
import app.article.view.DialogWrapperController
import app.article.view.OptionsHost
import app.dispatch3.LiveDataObserver
import app.dispatch3.ResultDispatcher
import app.injection.AppContext
import app.fensator.FensaTorPresenter
import app.dravino.rx.HostActivity
import com.icck.Elespectador.R.id as ProductIds
import app.ui.click.ClickDispatcher
import app.ui.click.TaggedClickListener
import app.ui.click.TaggedClickListener2
import app.events.EventBus as RxBus
import catalog.Product
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.RouterTransaction
import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.view.URLSpanNoUnderline
import di.DaggerPaymentComponent
import di.PaymentComponent
import filters.LoginFilter
import formatting.DateFormatter
import handlers.LoginHandler
import payment.PaymentState
import payment.PaymentViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import requests.ArticleRequest
import text.LinkMovement
import app.ui.Dimens
import app.events.EventBus

open class PaymentOptionsController(args: Bundle?) : BaseController(args), OptionsHost, ControllerChangeHandler.ControllerChangeListener  {

    /**
     * Filled in onCreateView from the payment component's factory, before paymentViewModel is
     * read.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var paymentViewModel: PaymentViewModel

    /**
     * Made on first use by getPurchaseFlow and cancelled in onDestroyView.
     */
    private var purchaseFlow: ArticleRequest? = null
    private var productTitle: TextView? = null
    /**
     * Its subscriptions are cleared and the reference dropped in onDestroyView.
     */
    @JvmField var subscription: FensaTorPresenter? = null

    lateinit var toolbar: Toolbar

    /**
     * Read in onCreateView from the "get_issues_result" arg; every row builder and the sign-in and
     * subscription checks read it, and null makes them fall back to empty text, zero counts or
     * false.
     */
    @JvmField
    var issuesResponse: GetIssuesResponse? = null


    /**
     * Set by onBundleSelected before the sign-in check, so the choice is kept even when sign-in
     * opens instead of the purchase.
     */
    private var selectedBundle: BundleProduct? = null

    @JvmField
    var selectedProduct: Product? = null

    /**
     * Only assigned when the purchase-options layout is used; calculateDialogSize reads its
     * visibility to tell loading from loaded.
     */
    lateinit var progressBar: ProgressBar

    lateinit var productList: ViewGroup

    lateinit var productView: ViewGroup

    lateinit var productsParentView: ViewGroup

    /**
     * Cleared, not disposed, in onDestroyView, so the same container can take new subscriptions
     * after the view is rebuilt.
     */
    val disposables = CompositeDisposable()

    /**
     * The current catalog-bundles subscription, kept so addCatalogBundles can remove the previous
     * one before it subscribes again.
     */
    private var bundlesDisposable: Disposable? = null

    /**
     * The close icon is optional: when the toolbar has no dialog_close view, the dialog gets no
     * close button from here.
     */
    private fun setupToolbar(view: View, title: String) {
        toolbar = view.findViewById(R.id.toolbar)
        view.findViewById<TextView>(R.id.dialog_title).text = title
        val dismissIcon = toolbar.findViewById<ImageView>(R.id.dialog_close)
        if (dismissIcon != null) {
            dismissIcon.setImageResource(R.drawable.ic_close)
            // Popping this controller from the dialog router closes the dialog.
            dismissIcon.setOnClickListener { dialogRouter!!.popController(this@PaymentOptionsController)}
        }
    }

    /**
     * Only called on tablets, where onAttach adds this controller as a change listener on
     * dialogRouter.
     */
    override fun onChangeStarted(
        to: Controller?,
        from: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {
        // Changes that arrive while this controller is detached leave the dialog content as it is.
        if (!isAttached) {
            return
        }
        if (isPush && from is BaseController && from.currentController === this) {
            // 'to' is showing on top of the 'from' controller. Hide "this" dialog.
            setDialogContentVisible(false)
        } else if (!isPush && to is BaseController && to.currentController === this) {
            // returning to "this" dialog controller from the 'to' controller. Show "this" dialog.
            setDialogContentVisible(true)
        }
    }


    override fun onChangeCompleted(
        to: Controller?,
        from: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {

    }

    /**
     * Looks up the title, description, price and logo views of one row; it is also used on rows
     * that are not in a RecyclerView. Each root passed in must contain all four ids, or building
     * the holder fails.
     */
    class ProductViewHolder(@JvmField var root: View) : RecyclerView.ViewHolder(root) {
        @JvmField
        val title: TextView = root.findViewById(R.id.product_title)
        @JvmField
        val description: TextView = root.findViewById(R.id.product_description)
        @JvmField
        val price: TextView = root.findViewById(R.id.product_price)
        @JvmField
        val logo: ImageView = root.findViewById(R.id.product_logo)
    }

    //#region DialogContent
    private fun setDialogContentVisible(isVisible: Boolean) {
        // Only a DialogWrapperController parent has dialog content to hide; with any other parent
        // this does nothing.
        val wrapper = parentController
        if (wrapper is DialogWrapperController) {
            val dialogContent = wrapper.dialogContent
            dialogContent.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Adds the change listener on tablets only; onDetach removes it under the same check, so the
     * two stay paired.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        if (Dimens.isTablet()) {
            dialogRouter?.addChangeListener(this)
        }
    }
    /**
     * The size is written into out only while a view exists; otherwise out is left unchanged.
     */
    override fun calculateDialogSize(maxScreenHeight: Int, out: Point) {
        val view = view
        if (view != null) {
            // Once loading is done the height follows what was laid out: the first child of
            // productList, plus the toolbar, plus dp(20).
            if (progressBar.visibility == View.GONE) {
                //expand  dialog for product list loaded
                val productListHeight = productList.getChildAt(0).height
                out.y = productListHeight + toolbar.height + Dimens.dp(20)

            } else {
                //while products are loading, size the dialog by the product count or half the screen height
                val productCount = issuesResponse?.iapProducts?.size ?: 0
                val prefHeight = productCount * Dimens.dp(96)
                out.y = if (prefHeight == 0) maxScreenHeight / 2 else prefHeight
            }
            // The width is always the dialog_width dimension, whatever the loading state.
            out.x = view.resources.getDimensionPixelOffset(R.dimen.dialog_width)
        }
    }

    //#endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // Casting to DaggerPaymentComponent fails at runtime if the component is any other
        // implementation.
        viewModelProvider = (PaymentComponent.component as DaggerPaymentComponent).viewModelFactoryProvider.get()
        val provider = ViewModelProvider(viewModelStore, viewModelProvider)
        paymentViewModel =  provider.get(PaymentViewModel::class.java)
        // The view model lives in this controller's viewModelStore, so a recreated view finds it
        // already loaded and does not start a second load.
        if (!paymentViewModel.isLoaded) {
            paymentViewModel.load(args, isAllacces = false, isSub = true, isSpu = true, isIap = false)
        }
        val view: View
        // A missing Resources object counts as disabled, so the no-payment layout is used.
        if (resources != null && resources!!.getBoolean(R.bool.enable_purchase_options)) {
            view = inflater.inflate(R.layout.payment_options, container, false)
            setupToolbar(view, getString(R.string.select_product))
            productTitle = view.findViewById(R.id.product_title)
            productList = view.findViewById<View>(R.id.products_items_view) as ViewGroup
            productView = productList.findViewById<View>(R.id.products_view) as ViewGroup
            productsParentView = view.findViewById<View>(R.id.products_parent_view) as ViewGroup
            progressBar = view.findViewById<View>(R.id.products_loading_view) as ProgressBar
            // Both branches read the same parcel, so the sign-in check and the dialog size work in
            // either layout.
            issuesResponse = args.getParcelable("get_issues_result")
        } else {
            view = inflater.inflate(R.layout.payment_options_nopayment, container, false)
            setupToolbar(view, getString(R.string.premium_content))
            productList = view.findViewById(R.id.products_items_view)
            productView = productList.findViewById(R.id.products_view)
            productsParentView = view.findViewById(R.id.products_view)
            issuesResponse = args.getParcelable("get_issues_result")
            //populate nearby gifts prompt
            val findAccess = view.findViewById<View>(R.id.product_find_access)
            val viewHolder = ProductViewHolder(findAccess)
            viewHolder.logo.visibility = View.VISIBLE
            viewHolder.description.visibility = View.VISIBLE
            viewHolder.title.setText(R.string.nearby_gifts)
            viewHolder.description.setText(R.string.nearby_gifts_description)
            viewHolder.logo.setImageResource(R.drawable.i_hotspot)
            viewHolder.logo.setColorFilter(AppContext.get().context.resources.getColor(R.color.dravino_main_green))
            viewHolder.itemView.setOnClickListener { AppContext.get().activityUtils.startGifting() }
            // The same config flag also controls the find-access row in populateView.
            val isNearbyGiftsSupported = AppContext.get().config.flags.enabled
            findAccess.visibility = if (isNearbyGiftsSupported) View.VISIBLE else View.GONE

            //populate sign-in prompt
            val signInPrompt =view.findViewById<View>(R.id.product_sign_in)
            val signInViewHolder = ProductViewHolder(signInPrompt)
            signInViewHolder.logo.visibility = View.VISIBLE
            signInViewHolder.description.visibility = View.VISIBLE
            signInViewHolder.title.setText(R.string.sing_in)
            signInViewHolder.description.setText(R.string.sing_in_description)
            signInViewHolder.logo.setImageResource(R.drawable.ic_user)
            signInViewHolder.logo.setColorFilter(AppContext.get().context.resources.getColor(R.color.dravino_main_green))
            signInViewHolder.itemView.setOnClickListener {
                // Opens the sign-in tips page inside the dialog; its RESULT_OK comes back through
                // onActivityResult.
                dialogRouter!!.pushController(RouterTransaction.with(PurchaseTipsController(args)))
            }
          signInPrompt.visibility =  if (isSignInRequired()) View.VISIBLE else View.GONE
        }

        // Events go to a ResultDispatcher and messages to a LiveDataObserver; both stop when the
        // view lifecycle ends.
        paymentViewModel.events.observe(viewLifecycleOwner, ResultDispatcher(this))
        paymentViewModel.messages.observe(viewLifecycleOwner, LiveDataObserver(this))
        EventBus.register(this)
        return view
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        if (Dimens.isTablet()) {
            dialogRouter?.removeChangeListener(this)
        }
    }

    /**
     * Tears down everything tied to the view: presenter subscriptions, Rx subscriptions, including
     * the LoginEvent and catalog ones, and any open purchase request.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        if (subscription != null) {
            subscription!!.subscriptions.clear()
            subscription = null
        }
        disposables.clear()
        if (purchaseFlow != null) {
            purchaseFlow!!.cancel()
        }
    }

    /***
     * Checks if the user has an active subscription. If not, opens the sign-in screen and listens for
     * the login event to handle login completion.
     *
     * @return True if the user has an active subscription
     */
   fun ensureLoggedIn(): Boolean {
        if (hasActiveSubscription()) {
            return true
        }
        // User has no active subscription. Show sign-in screen.
        val bundle = Bundle()
        // Both extras go with the sign-in screen: the return flag and the issue data, so the
        // payment step has the issue after sign-in.
        bundle.putBoolean("return_to_payment", true)
        bundle.putParcelable("get_issues_result", issuesResponse)
        // The request code 2002 is passed with the sign-in request; LoginEvents on the bus are
        // then filtered by LoginFilter and handled by LoginHandler with this controller.
        AppContext.get().activityUtils.startSignIn(dialogRouter, bundle, 2002)
        disposables.add(RxBus.instance
                .ofType(LoginEvent::class.java)
                .filter(LoginFilter(this))
                .subscribe(LoginHandler(this))
        )
        // False tells callers to stop now; the purchase they were about to start does not run from
        // this call.
        return false
    }

    /**
     * The sign-in tips page ([PurchaseTipsController]) closes with RESULT_OK when the reader asks to
     * sign in from it: this dialog then runs its sign-in, as its own sign-in link does.
     */
    override fun onActivityResult(requester: BaseController, resultCode: Int, data: Intent?): Boolean {
        if (requester is PurchaseTipsController && resultCode == Activity.RESULT_OK) {
            ensureLoggedIn()
            return true
        }
        // Other requesters, and results other than RESULT_OK, go to the base handling.
        return super.onActivityResult(requester, resultCode, data)
    }

    /**
     * Checks if user has active subscription applicable to the current content.
     *
     * @return True if the user has active subscription
     */
    fun hasActiveSubscription(): Boolean {
        // The service found in the repository decides. Only when none is found is the isActive
        // flag from issuesResponse used, and false when that is missing too. Example: repository
        // returns null and the response service says active, so the result is true.
        val service = AppContext.get().serviceRepository.findService(issuesResponse?.service?.name)
        return service?.isActive ?: (issuesResponse?.service?.isActive ?: false)
    }

    /**
     * Check is user has to sign in to purchase
     *
     * @return True if user should sign in
     */
    fun isSignInRequired(): Boolean {
        // Unlike hasActiveSubscription, this looks up the default service; a null result means
        // sign-in is required.
        val service = AppContext.get().serviceRepository.findDefaultService(issuesResponse?.service?.name)
        //Sign in required type
        return ( service == null || service.isAnonymous )
    }


    /**
     * Reused until onDestroyView cancels it; a non-null activity that is not a HostActivity makes
     * the cast throw.
     */
    fun getPurchaseFlow(): ArticleRequest {
        if (purchaseFlow == null) {
            purchaseFlow = AppContext.get().getArticleRequest(activity as HostActivity?)
        }
        return purchaseFlow!!
    }

    /**
     * Expects a layout with both product_sign_in_container and a TextView with id product_sign_in.
     */
    fun setupSignInPrompt(view: View) {
        view.findViewById<View>(R.id.product_sign_in_container).visibility =
            if (isSignInRequired()) View.VISIBLE else View.GONE
        val linkText1 = view.findViewById<TextView>(R.id.product_sign_in)
        val html = Html.fromHtml(AppContext.get().context.getString(R.string.sign_in_now))
        // Html.fromHtml returns a Spanned; the cast relies on it also being Spannable so the
        // underline spans can be replaced in place.
        val link = html as Spannable
        URLSpanNoUnderline.stripUnderlines(link)
        linkText1.text = link
        // Any tap on a link starts the sign-in check instead of opening the URL; returning true
        // marks the click as handled.
        linkText1.movementMethod = LinkMovement.create { _, _ ->
            ensureLoggedIn()
            true
        }
        linkText1.setLinkTextColor(AppContext.get().context.resources.getColorStateList(R.color.dravino_main_green))
    }



    /**
     * Layouts without a featured_products container get no featured rows.
     */
    private fun addFeaturedProducts( state: PaymentState, view: View) {

        val featuredProductsParentView: ViewGroup? = view.findViewById(ProductIds.featured_products)
        if (featuredProductsParentView != null) {
            // Old rows are removed first, so repeated calls to populateView do not stack duplicate
            // rows.
            featuredProductsParentView.removeAllViews()

              for (product in state.products)
            {

                //Prepare view
                //Inflate view
                val folder = LayoutInflater.from(productView.context)
                // Inflated with productView as parent only for layout params; the row is added to
                // the featured container below.
                val inflateView = folder.inflate(R.layout.payment_product_info, productView, false)

                //instantiate holder
                val holder = ProductViewHolder(inflateView)
                //click listener for the item and its subscribe button
                val clickListener = TaggedClickListener(this, product)

                holder.title.text = product.title
                holder.description.setText(R.string.product_unlimited_issues)
                //Set price description
                holder.price.text = product.description
                //Make default description and price visible
                holder.description.visibility = View.VISIBLE
                holder.price.visibility = View.VISIBLE




                // Trial products replace the price with two promo lines, each made by formatting a
                // template string through formatTrial, and show a subscribe button.
                if (product!!.isTrial) {

                    val promoSubTitle =
                        product!!.formatTrial(inflateView.getResources().getString(R.string.dravino_7day_trial_2018_list_description));
                    /////description

                    val tv_promo_description: TextView = inflateView.findViewById(R.id.promo_description)
                    tv_promo_description.text = promoSubTitle
                    //RE-enable promo description
                    tv_promo_description.visibility = View.VISIBLE


                    ////description2
                    val promoSubTitleDate =
                            product!!.formatTrial(inflateView.getResources().getString(R.string.dravino_7day_trial_2018_list_description_date_price));
                    val tv_promo_description_date: TextView = inflateView.findViewById(R.id.promo_description_date_price)
                    tv_promo_description_date.text = promoSubTitleDate

                    tv_promo_description_date.visibility = View.VISIBLE

                    //Do not display prices when there is a trial
                    holder.price.visibility = View.GONE

                    //show subscribe button
                    val tv_promo_subscribe: View = inflateView.findViewById(R.id.promo_subscribe)
                    tv_promo_subscribe.visibility = View.VISIBLE
                    tv_promo_subscribe.setOnClickListener(clickListener)

                }

                //track product clicks
                holder.itemView.setOnClickListener(clickListener)

                // Full width, height as measured, and dp(10) below each featured row.
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.bottomMargin = Dimens.dp(10)

                featuredProductsParentView.addView(inflateView, layoutParams)

            }

        }
    }


    /** [onBundleSelected] under the name the bundle rows' click calls (app.ui.click.TaggedClickListener2 kind 12). */
    fun purchaseBundle(bundleProduct: BundleProduct) {
        onBundleSelected(bundleProduct)
    }

    /**
     * When the user is not signed in, ensureLoggedIn opens sign-in and this returns without
     * starting the purchase.
     */
    fun onBundleSelected(bundleProduct: BundleProduct) {
        selectedBundle = bundleProduct
        if (ensureLoggedIn() == false) {
            return
        }
        val bundle = Bundle()
        bundle.putParcelable("selected_bundle_product", selectedBundle)
        bundle.putParcelable("get_issues_response", issuesResponse)
        // Billing info is sent as null; the purchase screen gets the bundle and the issue data,
        // with request code 2000.
        bundle.putParcelable("billing_info", null)
        AppContext.get().activityUtils.startPurchase(dialogRouter, bundle, 2000)
    }


    /**
     * Fills the single-issue row that is already in the layout instead of inflating a new one.
     */
    private fun  setupPayAsYouGo(view: View) {
        //POP up - pay as you go
        val product_pay_as_you_go = view.findViewById<View>(ProductIds.product_pay_as_you_go)
        val viewHolder = ProductViewHolder(product_pay_as_you_go)
        viewHolder.title.setText(R.string.product_single_issue)
        // Without an issue date the description is set to null, which leaves the text empty.
        viewHolder.description.setText(if (issuesResponse?.issueDate != null) DateFormatter.format(issuesResponse?.issueDate!!) else null)
        viewHolder.price.setText(issuesResponse?.price)
        viewHolder.price.visibility = View.VISIBLE
        viewHolder.description.visibility = View.VISIBLE

        viewHolder.itemView.setOnClickListener {
            // The print purchase starts only when already signed in; otherwise the tap just opens
            // sign-in.
            if (ensureLoggedIn() == true) {
                AppContext.get().activityUtils.startPurchasePrint(activity, issuesResponse)
            }
        }
    }


    private fun  addBuyWithPlayProducts() {
        //add play store purchase options
        val playIssues = issuesResponse?.iapProducts
        // No Play products, whether null or an empty list, means no rows are added.
        if (playIssues == null || playIssues.size <= 0) {
            return
        }
        for (obj in playIssues) {
            val folder = LayoutInflater.from(productView.context)
            val inflateView = folder.inflate(R.layout.payment_product_info, productView, false)

            //Item title
            val holder = ProductViewHolder(inflateView)
            // The cast holds because inflating with productView as parent gives its layout params
            // type. The top margin is 10 × density px, 20 px at density 2.0.
            val layoutParams = holder.root.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.setMargins(0, (10 * Dimens.density).toInt(), 0, 0)

            holder.title.setText(R.string.product_buy_with_play)

            //Item description
            holder.description.text = obj.description

            //Base price
            holder.price.text = obj.price
            holder.description.visibility = View.VISIBLE

            holder.logo.visibility = View.VISIBLE

            holder.price.visibility = View.VISIBLE

            // Each Play row sends its product to ClickDispatcher with this controller.
            holder.itemView.setOnClickListener(ClickDispatcher(this, obj))

            productView.addView(holder.root)
        }
    }



    /**
     * The row that opens the bundle screen (bundles.BundleController) for the issue: shown while the
     * catalog's bundles (CatalogController.bundlesState) hold one that covers the issue's title.
     */
    private fun addCatalogBundles() {
        // Removing from the composite also disposes the old subscription, so a new call to
        // populateView does not leave the last row's observer running.
        bundlesDisposable?.let { disposables.remove(it) }
        val holder = ProductViewHolder(LayoutInflater.from(productView.context).inflate(R.layout.payment_product_info, productView, false))
        holder.title.setText(R.string.product_bundles)
        // The row starts hidden and is only shown once a bundles state covers this issue.
        holder.itemView.visibility = View.GONE
        holder.itemView.setOnClickListener { AppContext.get().activityUtils.openBundles(dialogRouter, issuesResponse) }
        productView.addView(holder.root)
        // Without a catalog controller the row stays in the list but stays hidden.
        val catalog = AppContext.get().catalogController ?: return
        bundlesDisposable = catalog.bundlesState.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { state ->
            val covered = state.data?.any { it.hasAnyCid(issuesResponse?.cid) } == true
            holder.itemView.visibility = if (covered) View.VISIBLE else View.GONE
        }
        disposables.add(bundlesDisposable!!)
    }

    /**
     * Needs a live view, since view!! throws otherwise; productView is emptied first, so each call
     * rebuilds the whole list.
     */
    open fun populateView(state: PaymentState) {
        val view = view!!

        if (productTitle != null) {
            productTitle!!.text = issuesResponse?.title
        }

        productView.removeAllViews()

        setupPayAsYouGo(view)
        // Null bundles count as zero, so the loop runs only when the response has at least one
        // bundle.
        if (issuesResponse?.bundles?.size  ?: 0 > 0) {
            for (obj in issuesResponse?.bundles!!) {
                val folder = LayoutInflater.from(productView.context)
                val inflateView = folder.inflate(R.layout.payment_product_info, productView, false)
                val holder = ProductViewHolder(inflateView)
                val layoutParams = holder.root.getLayoutParams() as LinearLayout.LayoutParams
                layoutParams.setMargins(0, (10 * Dimens.density).toInt(), 0, 0)

                //Item title
                holder.title.text = obj.title

                //Base price
                holder.price.text = obj.price
                holder.price.visibility = View.VISIBLE
                //Show auto renew note
                if (obj.autoRenew) {
                    holder.description.setText(R.string.auto_renewed)
                    holder.description.visibility = View.VISIBLE
                }
                // These rows pass their bundle to TaggedClickListener2, which calls
                // purchaseBundle.
                holder.itemView.setOnClickListener(TaggedClickListener2(this, obj))
                productView.addView(holder.root)
            }
        }

        //Add buy from play store products after the base products
        addBuyWithPlayProducts()
        //Add the catalog's bundles of the title
        addCatalogBundles()
        //Add featured products
        addFeaturedProducts(state, view)

        val compareView = view.findViewById<View>(ProductIds.product_compare_pans)
        val compareViewHolder = ProductViewHolder(compareView)
        compareViewHolder.title.setText(R.string.product_compare)
        // Opens the subscription comparison screen through the dialog router.
        compareViewHolder.itemView.setOnClickListener {
            AppContext.get().activityUtils.startSubscriptions(dialogRouter)
        }
        val findAccess = view.findViewById<View>(R.id.product_find_access)
        val viewHolder = ProductViewHolder(findAccess)
        viewHolder.logo.visibility = View.VISIBLE
        viewHolder.title.setText(R.string.product_find_access)
        viewHolder.logo.setImageResource(R.drawable.i_hotspot)
        viewHolder.logo.setColorFilter(AppContext.get().context.resources.getColor(R.color.dravino_main_green))
        // Pushes the find-access page onto the dialog router with the same args.
        viewHolder.itemView.setOnClickListener {
            dialogRouter!!.pushController(RouterTransaction.with(FindAccessController(args)))
        }
        val findAccessContainer = view.findViewById<View>(ProductIds.product_find_access_layout)
        // The outer container is hidden when the flag is off, so the row inside it is hidden too.
        val isFindAcessEnabled = AppContext.get().config.flags.enabled
        findAccessContainer.visibility = if (isFindAcessEnabled) View.VISIBLE else View.GONE
        val linkText = view.findViewById<TextView>(R.id.product_footer)
        val html = Html.fromHtml(AppContext.get().context.getString(R.string.product_footer))
        val link = html as Spannable
        URLSpanNoUnderline.stripUnderlines(link)
        linkText.text = link
        // Plain LinkMovementMethod lets footer links open their URLs, unlike the sign-in link,
        // whose taps are caught.
        linkText.movementMethod = LinkMovementMethod.getInstance()
        linkText.setLinkTextColor(AppContext.get().context.resources.getColorStateList(R.color.dravino_main_green))

        setupSignInPrompt(view)

        EventBus.register(this)
    }

}
