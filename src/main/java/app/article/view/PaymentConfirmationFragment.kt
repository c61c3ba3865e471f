/*
 * Shows a payment confirmation dialog for one item chosen for purchase, lets the user enter or
 * change billing details, starts the purchase and can then show a receipt in the same dialog.
 * onCreateView reads the item fields from the arguments, and bindPaymentDetails and
 * updateBillingInfo fill the layout from them. Clicking the billing text leads through
 * editBillingInfo to onActivityResult, which reloads the item and binds it again. startPurchase
 * and bindPaymentDetails check the fields in one fixed order: subscription, bundleProduct,
 * newspaperBundleInfo, bundle, then the single issue. Pending Rx work is collected in disposables
 * until onDestroy releases it.
 */
package app.article.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Point
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.icck.Elespectador.R
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundleFeeType
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.registration.BillingInfoUiData
import com.evsanor.dravino.android.registration.Subscription

import java.util.Calendar
import java.util.Date
import java.util.Objects

import analytics.AnalyticsTracker
import app.api.PaymentService
import app.callback.BoundCallback as SubscriptionUpdateConsumer
import app.callback.BoundCallback
import app.callbacks2.DispatchingListener
import app.datasource.CatalogDataSource
import app.datasource.ServiceDataSource
import app.errors.OrderErrorConsumer
import app.events.EventBus
import app.injection.AppContext
import app.injection.AppHolder
import app.injection.ContextModuleFactory
import app.injection.MainComponent
import requests.ArticleRequest
import app.listeners.MultiCallback
import app.order.OrderFunction
import app.dravino.rx.HostActivity
import app.publications.ClickHandler
import app.purchase.OrderCallable
import app.purchase.OrderSuccessConsumer
import app.repository.PaymentManager
import app.repository.PaymentRepository
import app.subscription.SubscriptionActivator
import app.ui.ActivityAction
import formatting.DateFormatter

/**
 * The five item fields below are filled from the arguments, and the first non-null one in the
 * order subscription, bundleProduct, newspaperBundleInfo, bundle, getIssuesResponse decides both
 * what is shown and which purchase path runs.
 */
open class PaymentConfirmationFragment : BaseController, OptionsHost {
    
    /**
     * The FrameLayout created in onCreateView and returned as the screen's view. The confirmation,
     * the receipt or the 3-D Secure page is placed inside it, so the content can be swapped
     * without replacing the fragment's view. Any use before onCreateView throws, because the
     * property is lateinit.
     */
    lateinit var container: ViewGroup

    @JvmField
    var subscription: Subscription? = null
    @JvmField
    var getIssuesResponse: GetIssuesResponse? = null

    /** Sets [getIssuesResponse] (the issue to buy), as Java callers set it (DispatchingListener). */
    fun setGetIssuesResponse(response: GetIssuesResponse?) {
        getIssuesResponse = response
    }
    /**
     * Used alone as a catalog bundle, and also as the source of the id, currency and single-issue
     * flag whenever newspaperBundleInfo is set. Those branches dereference bundle with !!, so
     * newspaperBundleInfo needs a bundle alongside it.
     */
    var bundle: Bundle? = null
    var newspaperBundleInfo: NewspaperBundleInfo? = null
    var service: Service? = null
    lateinit var billingInfoText: TextView
    /**
     * Captured from the billing TextView before updateBillingInfo can switch it to the error
     * color, so that the valid state can restore the layout's own color.
     */
    var defaultTextColor: Int = 0
    lateinit var billingProcessButton: View
    /**
     * The billing form's values, keyed by view ids. The info counts as entered only when the
     * credit card number value is non-empty.
     */
    var billingInfo: BillingInfoUiData? = null
    /**
     * Set only on the single-issue purchase path, and kept so that onDestroy can cancel a purchase
     * that is still running.
     */
    var purchaseTask: ArticleRequest? = null
    @JvmField
    var bundleProduct: BundleProduct? = null
    lateinit var paymentManager: PaymentManager
    lateinit var paymentRepository: PaymentRepository

    /**
     * Holds the subscriptions made by startPurchase and onActivityResult. onDestroy disposes it,
     * so results arriving after the screen is gone are not delivered.
     */
    var disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * The parameter is the platform's android.os.Bundle of arguments, written out in full because
     * the name Bundle here refers to the catalog type.
     */
    constructor(bundle: android.os.Bundle) : super(bundle)

    /**
     * Measures the dialog from the laid-out view. The height is the info panel's first child's
     * height plus its bottom padding plus the toolbar height, and the width comes from
     * R.dimen.dialog_width. For example, a 400px child with 16px bottom padding and a 56px toolbar
     * gives a height of 472. When the view is null, outSize is left untouched.
     */
    override fun calculateDialogSize(populationSize: Int, outSize: Point) {
        view?.let {
            val content = it.findViewById<ViewGroup>(R.id.payment_confirmation_info)
            val firstChild = content.getChildAt(0)

            val height = firstChild.height + firstChild.paddingBottom
            val toolbar = findToolbar(container)
            outSize.y = height + toolbar.height
            outSize.x = it.resources.getDimensionPixelOffset(R.dimen.dialog_width)
        }
    }

    /**
     * The title is found in the given view, not in the toolbar. The close icon is set up only if
     * the toolbar contains one, and its click goes to DialogClickListener kind 1.
     */
    fun setupToolbar(view: View, title: String) {
        val toolbar = findToolbar(view)
        view.findViewById<TextView>(R.id.dialog_title).text = title
        toolbar.findViewById<ImageView>(R.id.dialog_close)?.let {
            it.setImageResource(R.drawable.ic_close)
            it.setOnClickListener(DialogClickListener(this, 1))
        }
    }

    /**
     * Builds the multi-line billing text: card type with the last four digits, then holder,
     * street, state and country, then zip. For example, the number 4111111111111111 shows as "
     * ***1111", and the country "Colombia;CO" shows as "Colombia". It requires billingInfo and a
     * card number; updateBillingInfo calls it only after checking the number. Any other missing
     * value is printed as "null" by string concatenation.
     */
    open fun getBillingSummary(): String {
        val ccNumber = billingInfo!!.values[R.id.payment_credit_card_number]
        val country = billingInfo!!.values[R.id.user_credit_card_country]
        return billingInfo!!.values[R.id.payment_credit_card_type] + " ***" + ccNumber!!.substring(ccNumber.length - 4) +
                "\n" +
                billingInfo!!.values[R.id.payment_credit_card_holder] +
                "\n" +
                billingInfo!!.values[R.id.payment_credit_card_street] +
                "\n" +
                billingInfo!!.values[R.id.payment_credit_card_state] +
                " " +
                // Only the part before ';' is shown
                (if (!TextUtils.isEmpty(country) && country!!.contains(";")) country.split(";")[0] else country) +
                "\n" +
                billingInfo!!.values[R.id.payment_credit_card_zip]
    }

    /**
     * Maps the bundle's fee type to its label. Any type not listed here, monthly included, falls
     * back to the monthly fee text.
     */
    fun getFeeText(context: Context, bundle: Bundle): String {
        return when (bundle.feeType) {
            BundleFeeType.HalfYearly -> context.resources.getString(R.string.payment_half_yearly_fee)
            BundleFeeType.Yearly -> context.resources.getString(R.string.payment_yearly_fee)
            BundleFeeType.Quarterly -> context.resources.getString(R.string.payment_quarterly_fee)
            else -> context.resources.getString(R.string.payment_monthly_fee)
        }
    }

    fun findToolbar(view: View) = view.findViewById<View>(R.id.toolbar)

    /**
     * Fills the item title, fee label, fee and total from whichever item field is set, taking the
     * first non-null one in the when order. trackConfirmation is true only from onCreateView, so
     * the confirmation is recorded once. The receipt and the reload callbacks pass false. If no
     * field is set, the layout keeps its defaults, but the event is still posted.
     */
    fun bindPaymentDetails(view: View, trackConfirmation: Boolean) {
        with(view) {
            val subscr_title_label = findViewById<TextView>(R.id.payment_issue_label)
            val subscr_title = findViewById<TextView>(R.id.payment_issue)

            val subscr_fee_label = findViewById<TextView>(R.id.payment_price_label)
            val subscr_fee = findViewById<TextView>(R.id.payment_price)

            val subscr_total = findViewById<TextView>(R.id.payment_total_price)

            when {
                subscription != null -> {
                    subscr_title_label.setText(R.string.subscription_plan)
                    subscr_fee_label.setText(R.string.payment_monthly_fee)
                    subscr_title.text = subscription!!.title
                    subscr_fee.text = subscription!!.price
                    subscr_total.text = subscription!!.price
                    if (trackConfirmation) {
                        AppContext.getInstance().analytics.trackPaymentConfirmation(AnalyticsTracker.PaymentPlan.PremiumSubscription)
                    }
                }
                bundleProduct != null -> {
                    subscr_title_label.setText(R.string.subscription_plan)
                    // The fee label is a plural by period length. For example, Days with length 7
                    // picks payment_days_fee with quantity 7 and formats it with 7. Any unit other
                    // than Days uses the monthly plural.
                    val p_type = bundleProduct!!.period
                    val kind =
                        if (p_type.unit == BundleProduct.Period.PeriodUnit.Days) R.plurals.payment_days_fee else R.plurals.payment_monthly_fee
                    subscr_fee_label.text = this@PaymentConfirmationFragment.resources!!.getQuantityString(kind, p_type.length, p_type.length)
                    subscr_title.text = bundleProduct!!.title
                    subscr_fee.text = bundleProduct!!.formattedPrice
                    subscr_total.text = bundleProduct!!.formattedPrice
                    if (trackConfirmation) {
                        AppContext.getInstance().analytics.trackPaymentConfirmation(AnalyticsTracker.PaymentPlan.BundleSubscription)
                    }
                }
                // In this branch bundle must be set as well. For a single issue, the labels keep
                // their layout text and only the title comes from newspaperBundleInfo. In both
                // cases the price is formatted in the bundle's currency.
                newspaperBundleInfo != null -> {
                    if (!bundle!!.isSingleIssue) {
                        subscr_title_label.setText(R.string.subscription_plan)
                        val fee = getFeeText(view.context, bundle!!)
                        subscr_fee_label.text = fee
                        subscr_title.text = bundle!!.title
                        if (trackConfirmation) {
                            AppContext.getInstance().analytics.trackPaymentConfirmation(AnalyticsTracker.PaymentPlan.BundleSubscription)
                        }
                    } else {
                        subscr_title.text = newspaperBundleInfo!!.title
                        if (trackConfirmation) {
                            AppContext.getInstance().analytics.trackPaymentConfirmation(AnalyticsTracker.PaymentPlan.SingleCopy)
                        }
                    }
                    subscr_fee.text = newspaperBundleInfo!!.formatPrice(bundle!!.currency)
                    subscr_total.text = newspaperBundleInfo!!.formatPrice(bundle!!.currency)
                }
                bundle != null -> {
                    subscr_title_label.setText(R.string.subscription_plan)
                    val fee = getFeeText(view.context, bundle!!)
                    subscr_fee_label.text = fee
                    subscr_title.text = bundle!!.title
                    subscr_fee.text = bundle!!.formattedPrice
                    subscr_total.text = bundle!!.formattedPrice
                    if (trackConfirmation) {
                        AppContext.getInstance().analytics.trackPaymentConfirmation(AnalyticsTracker.PaymentPlan.BundleSubscription)
                    }
                }
                // Title and issue date are shown as "title (date)". The labels keep their layout
                // text, and both fee and total show the issue's price string.
                getIssuesResponse != null -> {
                    subscr_title.text =
                        getIssuesResponse!!.title + " (" + DateFormatter.format(getIssuesResponse!!.issueDate) + ")"
                    subscr_fee.text = getIssuesResponse!!.price
                    subscr_total.text = getIssuesResponse!!.price
                    if (trackConfirmation) {
                        AppContext.getInstance().analytics.trackPaymentConfirmation(AnalyticsTracker.PaymentPlan.SingleCopy)
                    }
                }
            }
            // Posted after every binding, including reloads and the receipt, so subscribers see
            // the fragment each time its content changes.
            EventBus.post(this@PaymentConfirmationFragment)
        }
    }

    /**
     * Each let returns a non-null value (a Boolean from add, or Unit), so the elvis chain falls
     * through only when the field itself is null. The last fallback needs getIssuesResponse to be
     * non-null.
     */
    fun startPurchase() {
        // The subscription is activated through SubscriptionActivator behind a progress dialog.
        // Results come back on the main thread to BoundCallback for success and PurchaseCallback
        // kind 1 for errors.
        subscription?.let {
            showProgressDialog(
                null,
                true
            )
            disposables.add(
                SubscriptionActivator.activate(
                    activity,
                    service,
                    it.id,
                    null
                )
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        BoundCallback(this, it),
                        PurchaseCallback(this, 1)
                    )
            )
        } ?: bundleProduct?.let {
            startSubscription(it.id, it.getPrice(), it.currency, null, null, it.forceFullPurchase)
        } ?: newspaperBundleInfo?.let {
            // The account id is the catalog bundle's id converted to Int. An expiry date for the
            // price is passed only for a single-issue bundle.
            startSubscription(
                bundle!!.id.toInt(),
                it.price,
                bundle!!.currency,
                it.bundleId,
                if (bundle!!.isSingleIssue) it.priceExpire else null,
                bundle!!.forceFullPurchase
            )
        } ?: bundle?.let {
            startSubscription(it.id.toInt(), it.price.toDouble(), it.currency, null, null, it.forceFullPurchase)
        } ?: run {
            // The single issue is bought through an ArticleRequest flagged as a purchase and
            // copied from getIssuesResponse. Its listener is PurchaseCallback kind 0, and the
            // request is stored so that onDestroy can cancel it.
            purchaseTask = AppContext.getInstance().newArticleRequest(activity as HostActivity).apply {
                productId = getIssuesResponse!!.productId
                issueDate = getIssuesResponse!!.issueDate
                service = this@PaymentConfirmationFragment.service
                issueNumber = getIssuesResponse!!.issueNumber
                issueFormat = getIssuesResponse!!.issueFormat
                isPurchase = true
                fullIssuePage = getIssuesResponse!!.fullIssuePage
                listener = PurchaseCallback(this@PaymentConfirmationFragment, 0)
            }
            purchaseTask!!.start()
        }
    }

    /**
     * Runs OrderCallable on the io scheduler, maps its result through OrderFunction and observes
     * it on the main thread. ActivityAction kind 1 runs in doFinally on either outcome.
     * OrderSuccessConsumer, which also gets the price, currency and forceFullPurchase, and
     * OrderErrorConsumer share one PurchaseStateHandler.
     */
    fun startSubscription(
        accountId: Int,
        price: Double,
        currencyCode: String,
        bundleId: String?,
        priceExpire: Date?,
        forceFullPurchase: Boolean
    ) {
        val purchaseHelper = app.purchase.PurchaseHelper(service, this, disposables)
        val hostActivity = activity
        val stateHandler = PurchaseStateHandler(this)
        (purchaseHelper.b as BaseController).showProgressDialog(null)
        val orderCallable = OrderCallable(purchaseHelper, accountId, bundleId, priceExpire)
        val single = io.reactivex.internal.operators.single.SingleFromCallable(orderCallable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(OrderFunction(purchaseHelper)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val finishAction = ActivityAction(hostActivity, 1)
        val successConsumer = OrderSuccessConsumer(purchaseHelper, price, currencyCode, forceFullPurchase, stateHandler)
        val errorConsumer = OrderErrorConsumer(purchaseHelper, stateHandler)
        val observer = io.reactivex.internal.observers.ConsumerSingleObserver(successConsumer, errorConsumer)
        Objects.requireNonNull(observer, "observer is null")
        // Failures while subscribing are rethrown as NullPointerException
        try {
            single.doFinally(finishAction).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // Fatal errors such as VirtualMachineError are rethrown as they are before any other
            // failure is wrapped.
            io.reactivex.exceptions.Exceptions.throwIfFatal(e)
            val subscribeError = NullPointerException("subscribeActual failed")
            subscribeError.initCause(e)
            throw subscribeError
        }
        (purchaseHelper.c as io.reactivex.disposables.CompositeDisposable).add(observer)
    }

    /**
     * Replaces the confirmation with the receipt layout inside the same container, so the dialog
     * stays open. It needs service and billingInfo with a card number, because both are
     * dereferenced.
     */
    fun showReceipt() {
        val view =
            LayoutInflater.from(container.context).inflate(R.layout.payment_receipt, container, false)

        container.removeAllViews()
        container.addView(view)
        view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        setupToolbar(view, getString(R.string.payment_receipt))

        val receiptUserInfo = view.findViewById<TextView>(R.id.receipt_user_info)
        val receiptBillingInfo = view.findViewById<TextView>(R.id.receipt_billing_info)
        // For example, this produces the current date formatted by DateFormatter, a newline, then
        // "name(email)" with no space before the parenthesis.
        receiptUserInfo.text = DateFormatter.format(Calendar.getInstance().time) +
                "\n" +
                service!!.userName +
                "(" + service!!.userEmail + ")"
        receiptBillingInfo.text = getBillingSummary()

        // Passes false so that showing the receipt does not record a second payment confirmation.
        bindPaymentDetails(view, false)

        // The close icon is hidden and the toolbar's done action is shown instead, wired to
        // BottomBarClickListener kind 1. The receipt button goes to DialogClickListener kind 2.
        view.findViewById<View>(R.id.dialog_close).visibility = View.GONE
        view.findViewById<View>(R.id.dialog_toolbar_done)?.let {
            with(it) {
                visibility = View.VISIBLE
                setOnClickListener(
                    BottomBarClickListener(
                        this@PaymentConfirmationFragment,
                        1
                    )
                )
            }
        }

        view.findViewById<View>(R.id.receipt_done_button).setOnClickListener(DialogClickListener(this, 2))
        EventBus.post(this)
    }

    /** The billing text's click (ClickHandler kind 21): the billing form, answered in onActivityResult (1000). */
    fun editBillingInfo() {
        // Does nothing while the fragment has no activity.
        val host = activity ?: return
        // The current billingInfo travels as the "billing_info" extra, and onActivityResult reads
        // the edited value back under the same key.
        startActivityForResult(Intent(host, BillingFormActivity::class.java).putExtra("billing_info", billingInfo), 1000)
    }

    /**
     * Treats the billing info as entered when the card number is non-empty. Then the summary is
     * shown in the default color and the process button is enabled; otherwise the prompt and the
     * chevron turn the error color and the button is disabled. The confirm action is set only in
     * the valid case and is not cleared by a later invalid call.
     */
    fun updateBillingInfo() {

        var billingInfoTextString: String = getString(R.string.enter_billing_info)
        val isInfoValid: Boolean =
            (billingInfo?.let { !TextUtils.isEmpty(it.values[R.id.payment_credit_card_number]) }
                ?: false)

        // The summary is built only here, because getBillingSummary needs a card number.
        if (isInfoValid)
            billingInfoTextString = getBillingSummary()

        if (isInfoValid) {
            findToolbar(container).findViewById<TextView>(R.id.dialog_confirm)?.let {
                it.text = getString(R.string.btn_confirm).toUpperCase()
                it.setOnClickListener(DialogClickListener(this, 0))
            }
        }

        billingInfoText.text = billingInfoTextString
        billingInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        val drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(resources!!.getDrawable(R.drawable.ic_chevron_right_black_24dp))
        if (!isInfoValid) {
            val errorColor = resources!!.getColor(R.color.design_textinput_error_color)
            billingInfoText.setTextColor(errorColor)
            drawable.setTintList(ColorStateList.valueOf(errorColor))
        } else {
            billingInfoText.setTextColor(defaultTextColor)
            drawable.setTint(defaultTextColor)
            drawable.setTintList(ColorStateList.valueOf(defaultTextColor))
        }
        billingInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        billingProcessButton.setOnClickListener(BottomBarClickListener(this, 0))
        billingProcessButton.isEnabled = isInfoValid
        EventBus.post(this)
    }

    /**
     * Handles only the billing form's request 1000 with RESULT_OK, and expects data to be
     * non-null. After redrawing the billing text, it reloads the chosen item: subscriptions are
     * reloaded for a subscription, and issues for everything else. The issue reloads read
     * getIssuesResponse with !!, so they need it set even for bundle products and bundles.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            billingInfo = data!!.getParcelableExtra("billing_info")
            view
            updateBillingInfo()

            subscription?.let {
                disposables.add(
                    paymentRepository.loadSubscriptions(
                        service,
                        true
                    )
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                            SubscriptionUpdateConsumer(this, it),
                            io.reactivex.internal.functions.Functions.emptyConsumer()
                        )
                )
            } ?: bundleProduct?.let {
                disposables.add(paymentManager.loadIssues(
                    getIssuesResponse!!.productId,
                    getIssuesResponse!!.issueDate,
                    getIssuesResponse!!.issueNumber,
                    getIssuesResponse!!.service,
                    null,
                    true
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(MultiCallback(this, it) as io.reactivex.functions.BiConsumer<Any?, Any?>))
            } ?: run {
                disposables.add(paymentManager.loadIssues(
                    getIssuesResponse!!.productId,
                    getIssuesResponse!!.issueDate,
                    getIssuesResponse!!.issueNumber,
                    getIssuesResponse!!.service,
                    null,
                    true
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(DispatchingListener(this) as io.reactivex.functions.BiConsumer<Any?, Any?>))
            }

            EventBus.post(this)
        }
    }

    /**
     * Builds PaymentManager from the MainComponent providers, then reads every item from the
     * arguments. When a "confirm3dsUrl" argument is present, the 3-D Secure page is returned
     * before any item is read, so the item fields stay null in that case.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: android.os.Bundle?
    ): View {

        val config = AppHolder.component as MainComponent
        val appConfiguration = config.appConfigurationProvider.get()
        val context = ContextModuleFactory.provideContext(config.contextModule)
        val userSettings = config.userSettingsProvider.get()
        val networkConnection = config.networkConnectionProvider.get()
        val paymentService = PaymentService(appConfiguration, networkConnection, true, userSettings, context)
        paymentManager = PaymentManager(
            paymentService,
            CatalogDataSource(),
            ServiceDataSource()
        )

        paymentRepository = config.paymentRepositoryProvider.get()

        this.container = FrameLayout(container!!.context)
        // A pending 3-D Secure step (app.catalog2.CatalogTaskMapper kind 3's "confirm3ds" arguments): the bank's page
        args.getString("confirm3dsUrl")?.let { return confirm3ds(it) }
        // Inflated into the FrameLayout rather than returned directly, so that showReceipt can
        // later swap it out.
        val view = inflater.inflate(R.layout.payment_confirmation, container, false)
        this.container.addView(view)
        view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        AppContext.getInstance().analytics.trackPageView("/dravino/payment/confirmation")
        setupToolbar(view, getString(R.string.confirmation))

        service = args.getParcelable("extra_service")
        subscription = args.getParcelable("selected_subscription")
        bundleProduct = args.getParcelable("selected_bundle_product")
        getIssuesResponse = args.getParcelable("get_issues_response")
        bundle = args.getParcelable("selected_bundle")
        newspaperBundleInfo = args.getParcelable("selected_newspaper_bundle")
        // Without an explicit service, the one attached to the issue is used.
        if (service == null) {
            getIssuesResponse?.let { service = it.service }
        }

        bindPaymentDetails(view, true)

        // The billing views and defaultTextColor must be assigned before updateBillingInfo, which
        // uses them all.
        billingInfo = args.getParcelable("billing_info")
        billingProcessButton = view.findViewById(R.id.billing_info_process_button)
        billingInfoText =
            view.findViewById(R.id.payment_billing_info)
        defaultTextColor = billingInfoText.textColors.defaultColor
        updateBillingInfo()
        // A click on the billing text goes to ClickHandler.
        billingInfoText.setOnClickListener(ClickHandler(this))
        EventBus.post(this)

        return this.container
    }

    /** Whether this screen shows a 3-D Secure page whose step is still open. */
    private var pending3ds = false

    /**
     * The bank's 3-D Secure page at [url] in place of the confirmation (the progress of the change that asked for it
     * is put away); leaving the page ends the step unconfirmed (SubscriptionChangeResult, which the change awaits).
     */
    fun confirm3ds(url: String): View {
        // ActivityAction kind 1 runs before the page is added, and the page fills the container.
        ActivityAction(activity, 1).run()
        val page = android.webkit.WebView(container.context)
        page.loadUrl(url)
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.setBackgroundColor(android.graphics.Color.WHITE)
        // From here on, onDestroy reports the step as unconfirmed. Nothing in this class resets
        // the flag.
        pending3ds = true
        return container
    }

    /** The screen's content: the container the confirmation (or the receipt) is shown in. */
    val contentView: View
        get() = container

    /** Binds the selected item again once it was reloaded (the callbacks pass false: no second confirmation is recorded). */
    fun updateView(view: View, trackConfirmation: Boolean) = bindPaymentDetails(view, trackConfirmation)

    /** Binds the reloaded subscription (see updateView). */
    fun updateSubscription(view: View, trackConfirmation: Boolean) = bindPaymentDetails(view, trackConfirmation)

    /**
     * Cancels a running single-issue purchase and disposes all pending Rx work before the base
     * class runs. When a 3-D Secure page was shown, it posts SubscriptionChangeResult(false).
     */
    override fun onDestroy() {
        purchaseTask?.let {
            it.cancel()
        }
        disposables.dispose()
        if (pending3ds) EventBus.post(events.SubscriptionChangeResult(false))
        super.onDestroy()
    }
}
