package deeplink

import android.content.Context

/**
 * The activities that links open, one getter per screen (app.catalog2.ResponseMapper kind 9). This
 * edition has one activity, the launcher (com.evsanor.dravino.android.oem.Main), whose screens are
 * controllers: every getter answers the launcher activity, and the intent's extras say what to show.
 */
class ScreenActivities(private val context: Context) {

    /** The launcher activity of this package (Main). */
    private val launcher: Class<*> by lazy {
        val component = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?: throw IllegalStateException("No launcher activity in " + context.packageName)
        Class.forName(component.className)
    }

    fun getDownloadActivity(): Class<*> = launcher

    fun getPublicationsActivity(): Class<*> = launcher

    fun getHotspotMapActivity(): Class<*> = launcher

    fun getSmartFlowActivity(): Class<*> = launcher

    fun getSignInActivity(): Class<*> = launcher

    fun getCampaignActivity(): Class<*> = launcher
}
