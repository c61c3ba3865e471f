package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.config.AppConfig
import app.injection.AppContext
import com.evsanor.dravino.android.core.mylibrary.Library

/**
 * Turns a link that opens the app into the intent of the screen it names. A web link
 * (http/https) is first rewritten into the app's own form by app.dravino.rx.SwitchingFunction kind
 * 14 (its path becomes the tag, e.g. "hotspot_map", "channel", "publications"); the app's links
 * carry the tag as their host ("download", "order", "sign-in" ...). app.catalog2.ResponseMapper
 * kind 9 then builds the intent, which may change [config] on the way ("shared", "language" ...).
 */
class DeepLinkResolver(
    private val context: Context,
    val config: AppConfig,
    val myLibrary: Library
) {

    constructor(appContext: AppContext) : this(appContext.context, appContext.appConfiguration(), appContext.myLibrary)

    val router = DeepLinkRouter(context)

    /** The screen's tag of a link: its host, or for a link without one its path (no leading '/'). */
    fun getTagName(uri: Uri): String? {
        val host = uri.host
        if (!TextUtils.isEmpty(host)) {
            return host
        }
        return uri.path?.trimStart('/')
    }

    /** A new intent opening [activity] (a screen of [DeepLinkRouter.activities]). */
    fun createIntent(activity: Class<*>): Intent = router.activities.intentFor(activity)

    /** Puts a link's parameter into the intent; a parameter the link lacks (null) is left out. */
    fun addExtra(intent: Intent, name: String, value: String?) {
        if (value != null) {
            intent.putExtra(name, value)
        }
    }

    /**
     * Opens the order (or download) of a title's issue: [cid] the title, [date] the issue date
     * (yyyyMMdd, "" for the latest issue), [forceDownload] the link's value asking to download it at once.
     */
    fun createOrderIntent(cid: String?, date: String, forceDownload: String?): Intent {
        val intent = createIntent(router.activities.getDownloadActivity())
        addExtra(intent, "cid", cid)
        addExtra(intent, "date", date)
        addExtra(intent, "forceDownload", forceDownload)
        return intent
    }

    companion object {
        /** A gift link (a "jwt" or "token" parameter) is being redeemed; cleared when that ends. */
        @JvmStatic
        @Volatile
        var giftPending = false
    }
}
