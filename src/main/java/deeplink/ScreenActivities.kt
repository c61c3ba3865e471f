package deeplink

import android.content.Context
import android.content.Intent

/**
 * The screens that links open, one getter per screen (app.catalog2.ResponseMapper kind 9). This
 * edition has one activity, the launcher (com.evsanor.dravino.android.oem.Main), whose screens are
 * controllers: each getter answers the controller that shows its screen, and [intentFor] starts the
 * launcher on it (its "forceOpenViewController" extra; the link's parameters are the other extras,
 * app.navigation.ActivityUtils.openViewController). A screen this edition does not have answers the
 * launcher itself, which the link then only brings to the front.
 */
class ScreenActivities(private val context: Context) {

    /** The launcher activity of this package (Main). */
    val launcher: Class<*> by lazy {
        val component = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?: throw IllegalStateException("No launcher activity in " + context.packageName)
        Class.forName(component.className)
    }

    /** An issue of a title, to read or download (the screen factory's issue screen). */
    fun getDownloadActivity(): Class<*> = publications.PublicationsFragment::class.java

    /** The publications a filter selects. */
    fun getPublicationsActivity(): Class<*> = app.publications.PublicationsListController::class.java

    /** This edition has no hotspot map. */
    fun getHotspotMapActivity(): Class<*> = launcher

    /** The smart flow's feed (top news, a profile's channel). */
    fun getSmartFlowActivity(): Class<*> = app.article.view.NewsFeedController::class.java

    fun getSignInActivity(): Class<*> = login.LoginFragment::class.java

    /** This edition has no campaign screen. */
    fun getCampaignActivity(): Class<*> = launcher

    /** An intent starting the launcher on [screen] (one of the getters' answers). */
    fun intentFor(screen: Class<*>): Intent {
        val intent = Intent(context, launcher)
        if (screen != launcher) {
            intent.putExtra("forceOpenViewController", screen.name)
        }
        return intent
    }
}
