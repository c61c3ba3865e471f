/*
 * Hosts an article reading view in one of the SmartFlow modes, chosen from the launching intent,
 * inside a Conductor controller. onCreateView resolves the view-model factory, picks the mode, may
 * allocate a gift for profile launches, wires ArticlesViewModel into the reading view and roots a
 * child router at EmptyViewController. Lifecycle callbacks pass active, attached and destroyed
 * state on to the reading view. Back presses go to the child router first and then to the reading
 * view's history. resetTopNews returns to TopNews and reloads; it runs after home-screen results
 * that report changes and after permission results.
 */
package app.article.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.lifecycle.ViewModelProvider
import app.actions.ActivityLaunchAction
import app.articledetails.EmptyRunnable
import app.events.EventBus
import app.callbacks4.GiftRepository
import app.dispatch3.ResultDispatcher
import app.events.LoginEvent
import app.injection.AppContext
import app.injection.AppHolder
import app.injection.MainComponent
import routing.NavigationBarMode
import app.permissions.PermissionUtils
import app.reading.ArticleArgs
import app.reading.ArticleModeHolder
import io.reactivex.schedulers.Schedulers
import app.ui.CallbackDispatcher
import di.ArticlesViewModel
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.icck.Elespectador.R
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter.Mode as SmartFlowMode

open class NewsFeedController(bundle: Bundle?) : BaseController(bundle) {
  constructor(intent: Intent) : this(null) {
    this.intent = intent
  }

  constructor() : this(null)

  /**
   * Sent with openHomeScreen and matched again in onActivityResult to spot that screen's result.
   */
  private val requestCode = 20005

  @JvmField
  var smartFlowView: ArticleModeHolder? = null
  lateinit var viewModelProvider: ViewModelProvider.Factory
  var childContainer: ViewGroup? = null
  var childRouter: Router? = null
  var progressBar: View? = null

  lateinit var viewModel: ArticlesViewModel
  lateinit var mode: SmartFlowMode

  @JvmField
  var shouldRefresh = true

  private var intent: Intent? = null

  override fun getInitialArg(): Any? {
    return intent
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup,
    savedViewState: Bundle?
  ): View {
    // viewModelProvider is lateinit, so if no component is set here or earlier, the
    // ViewModelProvider call below throws UninitializedPropertyAccessException.
    val component = AppHolder.component
    if (component != null) {
      val mainComponent = component as MainComponent

      viewModelProvider = mainComponent.viewModelFactory.get()
    }

    val view = inflater.inflate(R.layout.newsfeed, container, false)

    progressBar = view.findViewById(R.id.progress_bar)

    mode = SmartFlowMode.TopNews

    // The "mode" extra must be an exact enum constant name, since valueOf throws
    // IllegalArgumentException otherwise; for example, "Bookmarks" selects
    // SmartFlowMode.Bookmarks.
    if (intent != null) {
      if (intent!!.hasExtra("mode")) {
        mode = SmartFlowMode.valueOf(intent!!.getStringExtra("mode")!!)
      }
    }

    val profileId: String? = intent?.getStringExtra("profileId")

    // A non-empty profileId overrides any "mode" extra with Profile.
    if (!TextUtils.isEmpty(profileId)) {
      mode = SmartFlowMode.Profile

      // Campaign data comes from the host activity's intent, not this controller's intent.
      // Allocation runs on the io scheduler without being kept in any disposable, and its error
      // path goes to ActivityLaunchAction.
      activity?.let { activity ->
        val campaignId = activity.intent?.getStringExtra("campaignId")
        if (!TextUtils.isEmpty(campaignId)) {
          activity.intent?.getStringExtra("profileId")
          val cid = activity.intent?.getStringExtra("cid")

          GiftRepository.allocateGift(campaignId!!, cid)
            .subscribeOn(Schedulers.io())
            .subscribe(EmptyRunnable.INSTANCE, ActivityLaunchAction(activity, 1))
        }
      }
    }

    val viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[ArticlesViewModel::class.java]

    this.viewModel = viewModel
    viewModel.currentServiceLiveData.observe(viewLifecycleOwner, ResultDispatcher(this))

    // Services and the login listener are added only when this mode's name matches the current
    // navigation tag. The subscription lives in the view model's disposables, so its lifetime
    // follows the view model.
    if (mode.name == AppContext.getInstance().menuInteractor.currentNavigationTag) {
      for (service in AppContext.getInstance().serviceManager.getServices()) {
        viewModel.addService(service)
      }

      viewModel.disposables.add(
        EventBus.instance.listen(LoginEvent::class.java).subscribe(CallbackDispatcher(viewModel))
      )
    }

    var articleId: String? = null

    articleId = intent?.getStringExtra("articleId")

    // The layout's webview must implement ArticleModeHolder, or this cast throws
    // ClassCastException.
    val articleView = view.findViewById<View>(R.id.webview) as ArticleModeHolder
    smartFlowView = articleView
    if (articleView is NativeSmartFlow) {
      articleView.shouldShowSummary = false
    }
    articleView.setup(
      mode,
      null,
      ArticleArgs(articleId),
      viewLifecycleOwner,
      viewModel,
      router
    )

    smartFlowView?.setListener(
      PopupWebViewCallback(
          this@NewsFeedController, view
      )
    )

    if (!TextUtils.isEmpty(profileId)) {
      smartFlowView?.openProfile(profileId!!, intent?.getStringExtra("bookmarkId"))
    } else if (mode == SmartFlowMode.Profile) {
        smartFlowView?.showProfile(null)
    }

    childContainer = view.findViewById<ViewGroup>(R.id.child_viewcontroller_container)
    // getChildRouter returns the same router for this container across view recreation, so the
    // empty root is set only once.
    childContainer?.let { container ->
      val router = getChildRouter(container)
      if (!router.hasRootController()) {
        val controller = EmptyViewController()
        router.setRoot(RouterTransaction.with(controller))
      }

      childRouter = router
    }

    return view
  }

  /**
   * The profile id travels under MODE_KEY. The pushed screen's result comes back through
   * onActivityResult under requestCode.
   */
  fun openHomeScreen(profileId: String?) {
    val args = Bundle()
    if (profileId != null) {
      args.putString("MODE_KEY", profileId)
    }
    args.putString("DESTINATION_SCREEN_KEY", "DESTINATION_SCREEN_HOME")
    pageController.pushController(dialogRouter, args, requestCode)
  }

  override fun handleBack(): Boolean {
    // Parsed as (backstack size or 0) > 1, so the child router handles back only above its root.
    // With size 2 it pops; with size 1 the root EmptyViewController stays and the reading view is
    // tried instead.
    var handled = childRouter?.getBackstackSize() ?: 0 > 1 && childRouter?.handleBack() == true
    val articleActivity = this.smartFlowView
    val articleHandled = articleActivity is NativeSmartFlow && articleActivity.hasHistory()
    if (!handled) {
      // A native reading view with history goes back even when canGoBack reports false.
      if (articleActivity?.canGoBack() == true || articleHandled) {
        articleActivity?.goBack()
        handled = true
      }
    }
    return handled
  }

  /**
   * Marks the reading view inactive while the host activity is paused; onActivityResumed reverses
   * this.
   */
  override fun onActivityPaused(activity: Activity) {
    smartFlowView?.setActive(false)

    super.onActivityPaused(activity)
  }

  override fun onActivityResumed(activity: Activity) {
    smartFlowView?.setActive(true)

    super.onActivityResumed(activity)
  }

  /**
   * The controller can outlive its view, so every view-bound reference is dropped here and rebuilt
   * by the next onCreateView.
   */
  override fun onDestroyView(view: View) {
    super.onDestroyView(view)

    smartFlowView?.destroy()
    smartFlowView = null
    progressBar = null
    childContainer = null
    childRouter = null
  }

  override fun onAttach(view: View) {
    super.onAttach(view)

    // Only Bookmarks highlights the bookmarks tab; every other mode shows the home tab.
    if (mode == SmartFlowMode.Bookmarks) {
      navController.setNavigationBarMode(this, NavigationBarMode.Tab.BOOKMARKS)
    } else {
      navController.setNavigationBarMode(this, NavigationBarMode.Tab.HOME)
    }
    smartFlowView?.onAttached()
    smartFlowView?.setActive(true)
  }

  /**
   * Pops the child stack back to its empty root before reloading. Reading views that are neither
   * native nor HTML only get the mode reset.
   */
  fun resetTopNews() {
    childRouter?.popToRoot()
    mode = SmartFlowMode.TopNews
    val articleActivity = this.smartFlowView
    if (articleActivity is NativeSmartFlow) {
      articleActivity.reload(null, true)
    } else if (articleActivity is ArticleHtmlWebViewRoot) {
      articleActivity.articleController.executeJavascript("TextViewAPI.resetTopNews()")
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only the home-screen result with RESULT_HAS_CHANGES true triggers a reset, but every result
    // is still forwarded to the reading view.
    if (requestCode == this.requestCode) {
      if (data?.getBooleanExtra("RESULT_HAS_CHANGES", false) == true) {
        resetTopNews()
      }
    }
    smartFlowView?.onActivityResult(requestCode, resultCode, data)
    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * The Boolean from handleBack is ignored here.
   */
  override fun onNavigateUp() {
    super.onNavigateUp()
    handleBack()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String?>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    val context: Context = AppContext.getInstance().context
    // Runs for any request code. It resets when fine location is granted, or when no rationale
    // should be shown for it.
    if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
      !PermissionUtils.shouldShowRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
      resetTopNews()
    }
  }

  /**
   * Hides startView as soon as the animation starts and endView once it ends.
   */
  class VisibilityAnimationListener(private val startView: View, private val endView: View) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
      endView.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
      startView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
  }

  /**
   * Moves the view vertically from 0 to distance pixels over 500 ms with accelerating speed. For
   * example, distance 200 slides it 200 px down, and -200 slides it 200 px up.
   */
  fun createSlideAnimation(distance: Int, startView: View , endView: View): TranslateAnimation {
    val animation = TranslateAnimation(0.0f, 0.0f, 0.0f, distance.toFloat())
    animation.setInterpolator(AccelerateInterpolator())
    animation.setDuration(500L)
    animation.setAnimationListener(VisibilityAnimationListener(startView, endView))
    return animation
  }
}
