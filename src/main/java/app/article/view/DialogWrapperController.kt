/*
 * Shows a wrapped controller inside a platform dialog window instead of in the activity's view
 * tree. onCreateView returns only a transparent placeholder view. It inflates the real dialog
 * layout separately and hangs a child router on its container. That router is rooted with the
 * wrapped controller, or the controller is taken back from an already restored back stack.
 * onAttach builds the dialog once and shows it, onDetach hides it, and onDestroyView dismisses and
 * releases it. On tablets, layout changes of the dialog's frame resize the content to the size an
 * OptionsHost controller asks for.
 */
package app.article.view

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import app.listeners.NoOpClickListener
import app.ui.Dimens
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.icck.Elespectador.R
import com.evsanor.dravino.android.view.RoundedViewHelper as RoundedCorners
import com.evsanor.dravino.android.view.RoundedFrameLayout

class DialogWrapperController : BaseController,
    ControllerChangeHandler.ControllerChangeListener,
    View.OnLayoutChangeListener, WrapperDialog.Host {

    lateinit var routerContainer: ViewGroup
    lateinit var dialogContent: View
    lateinit var childRouter: Router
    var dialog: WrapperDialog? = null
    /**
     * Reused output Point that calculateDialogSize fills. It is reset to 0,0 when the view is
     * destroyed.
     */
    val contentSize = Point()
    /**
     * Frame height at the last resize. An unchanged height skips the size calculation, and the
     * reset to 0 in onDestroyView forces a fresh one after the view is recreated.
     */
    var lastContentHeight = 0
    var restored = false

    var controller: BaseController? = null

    constructor(bundle: Bundle?) : super(bundle)

    /**
     * The controller is kept only in a field, not in the bundle. After state restoration the
     * bundle constructor runs, and onCreateView recovers the controller from the child router's
     * back stack.
     */
    constructor(controller: BaseController) : this(null as Bundle?) {
        this.controller = controller
    }

    override fun onChangeCompleted(
        to: Controller?,
        from: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {
        // A missing router counts as an empty back stack through `?: 0`. The listener is removed
        // before finish so later changes on that router no longer reach this wrapper.
        if (from == controller && (controller?.router?.getBackstackSize() ?: 0) == 0 ) {
            controller?.router?.removeChangeListener(this)
            finish()
        }
    }

    override fun onChangeStarted(
        to: Controller?,
        from: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {

    }

    override fun onBackPressed() {
        // With no wrapped controller the press is ignored here. Otherwise the wrapper finishes
        // only when the controller does not consume the back press.
        controller?.let {
            if (!it.handleBack()) {
                finish()
            }
        }
    }

    override fun getCurrentController() = controller

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        controller?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // The dialog is built only on the first attach. Later attaches reuse it, because onDetach
        // only hides it.
        val d = dialog ?: run {
            WrapperDialog(dialogContent.context, R.style.Theme_Dravino_ControllerDialog).apply {
                val content = dialogContent
                val w = window!!
                val lp: FrameLayout.LayoutParams
                // On tablets the content is centered at its own size, with rounded corners and a
                // 24dp elevation. On phones it fills the window and uses the input-method window
                // animation.
                if (Dimens.isTablet()) {
                    lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER
                    }
                    (content as? RoundedFrameLayout)?.setCornerRadius(content.resources.getDimension(R.dimen.dialog_corner_radius), RoundedCorners.RadiusType.ABSOLUTE)
                    content.elevation = Dimens.dpToPx(24).toFloat()
                } else {
                    lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    w.setWindowAnimations(android.R.style.Animation_InputMethod)
                }
                setContentView(content, lp)
                (content.parent as ViewGroup).apply {
                    if (Dimens.isTablet()) addOnLayoutChangeListener(this@DialogWrapperController)
                    // A tap outside the dialog content closes the dialog
                    setOnClickListener {
                        dismiss()
                    }
                }

                // The current attributes are copied first, then forced to full screen, so the
                // frame spans the whole window and can catch outside taps on tablets. dimAmount
                // 0.8 darkens what lies behind.
                w.attributes = WindowManager.LayoutParams().also { lp ->
                    lp.copyFrom(w.attributes)
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT
                    lp.dimAmount = 0.8f
                }
                // Transparent window background, so only the content view and the dim are visible.
                w.setBackgroundDrawableResource(android.R.color.transparent)
                // The dialog calls back into this controller through host. It is cleared in
                // onDestroyView before dismissing.
                host = this@DialogWrapperController

                dialog = this
            }
        }

        d.show()
        // Set again on every attach, after show. onDestroyView clears it before its own dismiss,
        // so tearing down the view does not call finish a second time.
        dialog?.setOnDismissListener {
            finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        bundle: Bundle?
    ): View {
        return View(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
            // Inflated with no parent. The view joins a window only when setContentView runs in
            // onAttach.
            dialogContent = inflater.inflate(R.layout.dialog_wrapper_layout, null, false).apply {
                findViewById<ViewGroup>(R.id.viewcontroller_container).apply {
                    // Consumes taps inside the content so they never reach the frame's dismiss
                    // listener.
                    setOnClickListener(NoOpClickListener.DEFAULT)
                    routerContainer = this
                }

                val containerView = routerContainer
                childRouter = getChildRouter(containerView).apply {
                    // When the back stack is already filled (state restoration), its first
                    // controller becomes the wrapped one; the cast throws if that controller is
                    // not a BaseController. Otherwise the constructor's controller, if any,
                    // becomes the root.
                    if (getBackstackSize() > 0) {
                        controller = getBackstack()[0].controller as BaseController
                    } else {
                        controller?.let {
                            setRoot(
                                RouterTransaction.with(it)
                            )
                        }
                    }
                }
            }

            // Registers with the wrapped controller's router so onChangeCompleted can see it
            // leave.
            controller?.router?.run {
                addChangeListener(this@DialogWrapperController)
            }
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        dialog?.setOnDismissListener(null)
        dialog?.apply {
            host = null
            dismiss()
        }
        dialog = null
        contentSize.set(0, 0)
        lastContentHeight = 0
        view.removeOnLayoutChangeListener(this)
        controller?.router?.removeChangeListener(this)

        // Uses the placeholder view's window token to hide the keyboard.
        hideKeyboard(view.windowToken)

    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        dialog?.hide()
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Worked example: the frame is 1200px high and the controller asks for 800x1400. The
        // height is capped at 1200, the params become 800x1200 and the content is laid out again.
        // A later change with the same 1200 height returns early.
        v?.let view@{ view ->
            val layoutParams = routerContainer.layoutParams ?: return@view

            controller?.let controller@{ c ->
                if (c !is OptionsHost || view.height == lastContentHeight) {
                    return@controller
                }

                lastContentHeight = view.height
                val currentViewHeight = view.height
                val size = contentSize
                c.calculateDialogSize(currentViewHeight, size)

                if (size.y > currentViewHeight) {
                    size.y = currentViewHeight
                }
                if (layoutParams.height != size.y || layoutParams.width != size.x) {
                    layoutParams.height = size.y
                    layoutParams.width = size.x
                    dialogContent.requestLayout()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        controller?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)

        // On tablets a restored view skips one frame of drawing through the listener below.
        if (Dimens.isTablet()) {
            this.view?.let {
                it.viewTreeObserver.addOnPreDrawListener(ViewPreDrawListener(it))
            }
        }
    }

    // Skips a single frame of drawing for the restored view
    class ViewPreDrawListener(val view: View) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The listener removes itself before returning false, so false cancels only this one
            // draw pass.
            view.viewTreeObserver.removeOnPreDrawListener(this)
            return false
        }
    }
}
