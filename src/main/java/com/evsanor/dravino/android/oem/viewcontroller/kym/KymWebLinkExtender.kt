/*
 * Builds web addresses that carry device and app details for the reader's web content.
 * extendRichMediaLink adds query parameters to a marked link, and webContentUrl builds a path of
 * fixed segments onto the configured server base. Both share the OS release, package name, default
 * locale and app version, all read once at construction, plus the screen size scaled by
 * Dimens.density.
 */
package com.evsanor.dravino.android.oem.viewcontroller.kym

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.view.PageName
import app.ui.Dimens
import app.piano.PianoConfig as PagesAdapter
import he.RichMediaLinkExtender
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import services.ServiceRepository

class KymWebLinkExtender(private val context: Context, private val appToken: PagesAdapter, private val serviceManager: ServiceRepository) : he.RichMediaLinkExtender {
    private val androidVersion = Build.VERSION.RELEASE
    private val packageName = context.getPackageName()
    private val locale = Locale.getDefault().toString()
    /**
     * Read once when the object is built, so every address from this instance carries the same
     * version, and the locale above won't follow a later change of default locale.
     */
    private val appVersionName: String = context.getPackageManager().getPackageInfo(packageName, 0).versionName

    private fun getDimension(context: Context): String {
        val size: Point = Dimens.getDisplaySize(context)

        // Each side is divided by Dimens.density and truncated, e.g. 1080x1920 at density 3.0
        // gives "360x640".
        return "${(size!!.x / Dimens.density).toInt()}x${(size!!.y / Dimens.density).toInt()}"
    }

    override fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String {
        // A plain substring test, so the marker may sit anywhere in the address; anything without
        // it comes back unchanged.
        if (!url.contains("param=1")) {
            return url
        }

        // Parameters are appended after the existing query, so "param=1" and any other original
        // parameters stay in the result.
        val uriBuilder = Uri.parse(url).buildUpon()
        uriBuilder.appendQueryParameter("OS", OS_ANDROID)
        uriBuilder.appendQueryParameter("OSVersion", androidVersion)
        uriBuilder.appendQueryParameter("appID", packageName)
        uriBuilder.appendQueryParameter("webviewName", "reading")
        uriBuilder.appendQueryParameter("locale", locale)
        uriBuilder.appendQueryParameter("dimension", getDimension(context))
        uriBuilder.appendQueryParameter("appToken", appToken.getToken(PagesAdapter.Kind.WEBVIEW))
        // Locale.US keeps the digits ASCII whatever the device language is.
        uriBuilder.appendQueryParameter("issueDate", SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate))
        uriBuilder.appendQueryParameter("cid", cid)
        return uriBuilder.build().toString()
    }

    fun webContentUrl(pageName: PageName, newspaper: CatalogItem?, width: Int? = null) : String {
        val service = serviceManager.currentService()
        val isSubscribed = service?.isSubscribed == true
        // The service id is sent only for a service that isn't subscribed; a subscribed service or
        // no current service gives an empty segment.
        val serviceStr = if(isSubscribed) "" else service?.id?.toString() ?: ""

        // Every segment is followed by '/', so the result ends in a slash, and missing values
        // leave empty segments ("//") that keep later segments in their positions.
        return buildString {
            append(app.injection.AppContext.getInstance().config.server.webContentUrl.trimEnd('/'))
            append("/apphtml/htmlview/")
            append(pageName.value).append('/')
            append(locale).append('/')
            // A given pixel width becomes one number (1080 at density 3.0 gives "360"), while
            // without it the segment is the "WxH" pair from getDimension.
            append(width?.let { (it / Dimens.density).toInt() } ?: getDimension(context)).append('/')
            append("1").append('/') // isAndroid
            append(androidVersion).append('/')
            append(packageName).append('/')
            append(appVersionName).append('/')
            append(serviceStr).append('/')
            append(newspaper?.issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) } ?: "").append('/') // issueDate
            // issueCode is preferred, then code, then an empty segment.
            append(newspaper?.issueCode ?: newspaper?.code ?: "").append('/') // issueCode
            append(newspaper?.id ?: "").append('/')
        }
    }

    companion object {
        const val OS_ANDROID = "1"
    }
}
