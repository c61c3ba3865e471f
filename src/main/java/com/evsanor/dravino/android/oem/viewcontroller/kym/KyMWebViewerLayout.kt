package com.evsanor.dravino.android.oem.viewcontroller.kym

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import app.article.view.ServiceFlowPresenter
import com.evsanor.dravino.android.core.utils.Logger
import com.evsanor.dravino.android.view.LoadingStatusView
import com.icck.Elespectador.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * The KyM web viewer: a web view with a loading/error status over it. [loadExternalResource] opens
 * an address from outside the app (the KyM pages); the status shows while the page loads, and an
 * error with a retry button when it can't be opened. [handleUriParams] decides, for a link the
 * pages follow, whether it stays in the viewer or opens outside the app.
 */
class KyMWebViewerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ServiceFlowPresenter.PageErrorDisplay {

    private val webView = WebView(context)
    // The viewer's page is white (kym_web_viewer.xml): its status takes a light theme's dark text.
    private val loadingView = LoadingStatusView(ContextThemeWrapper(context, android.R.style.Theme_Material_Light))
    private var loading: Disposable? = null
    private var lastUrl: String? = null

    init {
        addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress >= 100) {
                    if (loadingView.button.visibility != VISIBLE) loadingView.hide()
                } else if (loadingView.visibility != VISIBLE) {
                    loadingView.showLoading(null)
                }
            }
        }
        loadingView.button.setOnClickListener { lastUrl?.let { loadExternalResource(it) } }
    }

    /** The address of the page shown now. */
    val url: String?
        get() = webView.url

    fun canGoBack(): Boolean = webView.canGoBack()

    fun goBack() = webView.goBack()

    fun canGoForward(): Boolean = webView.canGoForward()

    fun goForward() = webView.goForward()

    /** Opens [url] (a web address) in the viewer; an address that can't be opened shows an error. */
    fun loadExternalResource(url: String) {
        lastUrl = url
        loading?.dispose()
        loadingView.showLoading(null)
        loading = Single.fromCallable { checkWebAddress(url) }
            .subscribe({ webView.loadUrl(it) }, { onLoadFailed(this, loadingView, url, it) })
    }

    /**
     * For a link the pages follow: null when it is not for the viewer (it opens outside the app),
     * false when the viewer loads it itself. A web address on the site the viewer opened (its
     * host), or marked with one of the viewer's modes (smallview, fullscreen, keep = 1), stays in
     * the viewer, and so does every web address while the viewer runs full screen or when
     * [allowExternal] is false.
     */
    fun handleUriParams(viewMode: Enum<*>?, uri: Uri, allowExternal: Boolean): Boolean? {
        val scheme = uri.scheme?.lowercase()
        if (uri.isOpaque || (scheme != "http" && scheme != "https")) {
            return null
        }
        val marked = uri.queryParameterNames.any { it in VIEW_MODES && uri.getQueryParameter(it)?.toIntOrNull() == 1 }
        val sameSite = uri.host != null && uri.host.equals(lastUrl?.let { Uri.parse(it).host }, ignoreCase = true)
        if (marked || sameSite || viewMode?.name == "FULLSCREEN" || !allowExternal) {
            return false
        }
        return null
    }

    override fun showPageError(error: Throwable) {
        handleError(this, error)
    }

    override fun onDetachedFromWindow() {
        loading?.dispose()
        loading = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TAG = "KyMWebViewerLayout"
        private val VIEW_MODES = setOf("smallview", "fullscreen", "keep")

        private fun checkWebAddress(url: String): String {
            val scheme = Uri.parse(url).scheme?.lowercase()
            require(scheme == "http" || scheme == "https") { "Not a web address: $url" }
            return url
        }

        /** A page of the viewer failed: logged, and the error shown with a retry button. */
        @JvmStatic
        fun handleError(layout: KyMWebViewerLayout, error: Throwable) {
            Logger.error(TAG, error)
            layout.loadingView.showError(layout.context.getString(R.string.error_network_error), layout.lastUrl != null)
        }

        /** [url] could not be opened: logged, and [stateView] shows why (with a retry button unless the address is wrong). */
        @JvmStatic
        fun onLoadFailed(layout: KyMWebViewerLayout, stateView: LoadingStatusView, url: String?, error: Throwable) {
            Logger.error(TAG, "Could not open $url", error)
            stateView.showError(error.message ?: layout.context.getString(R.string.error_network_error),
                url != null && error !is IllegalArgumentException)
        }
    }
}
