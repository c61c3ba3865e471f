/*
 * Shows a web page in a KyMWebViewerLayout with close, back and forward controls. onCreateView
 * wires the clicks, takes the address from the EXTRA_URL argument, picks a view mode from its
 * query, loads it and, on tablets in small mode, shrinks the page to a centred square without
 * navigation buttons. The chosen mode is kept for handleAdditionalParams, which gives later
 * addresses to the viewer first and opens the ones it returns null for in another activity. Button
 * alpha shows whether the viewer can move back or forward.
 */
package com.evsanor.dravino.android.oem.viewcontroller.kym

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.icck.Elespectador.R
import app.ui.Dimens
import com.evsanor.dravino.android.core.utils.Logger
import app.article.view.ServiceFlowPresenter

class KymWebViewerViewController(arguments: Bundle?) : ServiceFlowPresenter(arguments) {
    enum class ViewMode{
        FULLSCREEN,
        SMALL,
        KEEP
    }

    /**
     * Set in onCreateView; the button listeners, updateNavigationButtonsState,
     * handleAdditionalParams and onBackClick all need it to be set first.
     */
    lateinit var kymWebViewer: KyMWebViewerLayout
    /**
     * Null until onCreateView reads it from the address; later passed to handleUriParams for each
     * incoming link.
     */
    var viewMode: ViewMode? = null
    private var button_back: View? = null
    private var button_forward: View? = null

    override fun getLayoutResId(): Int {
        return R.layout.kym_web_viewer
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)

        val controlPanel = view.findViewById<View>(R.id.control_panel)

        kymWebViewer = view.findViewById(R.id.webview)

        // A tap on the outer container leaves the viewer just as the close button does.
        view.findViewById<View>(R.id.kym_web_viewer_container).setOnClickListener {
            router.handleBack()
        }

        view.findViewById<View>(R.id.button_close).setOnClickListener {
            router.handleBack()
        }

        button_back = view.findViewById<View>(R.id.button_back)
        button_back?.setOnClickListener {
            if (kymWebViewer.canGoBack()) {
                kymWebViewer.goBack()
            }
        }

        button_forward = view.findViewById<View>(R.id.button_forward)
        button_forward?.setOnClickListener {
            if (kymWebViewer.canGoForward()) {
                kymWebViewer.goForward()
            }
        }

        // Hidden here, but both branches below make it visible again once the mode is known.
        controlPanel.visibility = View.GONE
        updateNavigationButtonsState()

        // A missing address becomes an empty string, which has no query parameters and so gives
        // KEEP.
        val url = args.getString(ServiceFlowPresenter.EXTRA_URL) ?: ""
        viewMode = readViewMode(url)
        kymWebViewer.loadExternalResource(url)
        when (viewMode) {
            ViewMode.SMALL -> {
                controlPanel.visibility = View.VISIBLE
                // Only tablets get the fixed square; on phones SMALL just shows the control panel,
                // as the other modes do.
                if(Dimens.isTablet()){
                    // Centered fixed-size web view container
                    val size = Dimens.dpToPx(600)
                    // A 600 by 600 square, converted with Dimens.dpToPx and tied to all four
                    // parent edges so it sits centred.
                    val params = ConstraintLayout.LayoutParams(size, size).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    val webViewContainer: View = view.findViewById(R.id.web_view_container)
                    webViewContainer.layoutParams = params
                    controlPanel.visibility = View.VISIBLE
                    view.findViewById<View?>(R.id.button_close)?.visibility = View.VISIBLE
                    // In the tablet small view only the close button remains.
                    button_back?.visibility = View.GONE
                    button_forward?.visibility = View.GONE
                }
            }
            else -> {
                controlPanel.visibility = View.VISIBLE
            }
        }
        return view
    }

    override fun updateNavigationButtonsState() {
        // Dimmed buttons still take clicks; their listeners check canGoBack or canGoForward before
        // moving.
        button_forward?.alpha = if (kymWebViewer.canGoForward()) 1.0f else 0.5f
        button_back?.alpha = if (kymWebViewer.canGoBack()) 1.0f else 0.5f
    }

    private fun readViewMode(url: String): ViewMode {
        val uri = Uri.parse(url)
        // An opaque address such as "mailto:" has no parsable query, so it keeps the default mode.
        if (uri.isOpaque) {
            return ViewMode.KEEP
        }
        val queryNames = uri.queryParameterNames
        // The first parameter, in the order the address lists them, whose value parses as exactly
        // 1 and whose name is known decides the mode, e.g. "?fullscreen=0&other=1&smallview=1"
        // gives SMALL. Unknown names are skipped by the continue, and with no match the mode is
        // KEEP.
        for (name: String? in queryNames) {
            val value = uri.getQueryParameter(name)
            val value2 = value?.toIntOrNull()
            if (value2 == 1 && name != null) {
                return when (name) {
                    "smallview" -> ViewMode.SMALL
                    "fullscreen" -> ViewMode.FULLSCREEN
                    "keep" ->  ViewMode.KEEP
                    else -> null
                } ?: continue
            }
        }
        return ViewMode.KEEP
    }

    private fun openPageInBrowser() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(kymWebViewer.url)))
    }

    override fun handleAdditionalParams(uri: Uri): Boolean {
        Logger.debug("DEBUGDEBUG", "handleAdditionalParams: $uri")
        // A null result means the viewer did not take the address, so it is opened elsewhere.
        val handled = kymWebViewer.handleUriParams(viewMode, uri, true)
        if (handled == null) {
            Logger.debug("DEBUGDEBUG", "opening: $uri")
            try {
                // The controller is popped only after startActivity returns. If no activity can
                // open the address, the error is logged, the viewer stays open, and the address
                // still counts as handled.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                router.popCurrentController()
            } catch (e: Exception) {
                Logger.error("KymWebViewerViewController", e)
            }
            return true
        }
        return handled
    }

    companion object {
        /** The back button (a click listener's call): one page back in the viewer, when it can go back. */
        @JvmStatic
        fun onBackClick(controller: KymWebViewerViewController, view: View) {
            if (controller.kymWebViewer.canGoBack()) {
                controller.kymWebViewer.goBack()
            }
        }
    }
}
