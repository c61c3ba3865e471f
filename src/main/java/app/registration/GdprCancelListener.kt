package app.registration

import android.app.Activity
import android.content.DialogInterface
import app.listeners.DialogHostController

/**
 * The GDPR consent shown over the start's splash ([host]) was cancelled (back, or a tap outside):
 * like a cancelled consent dialog, the host activity gets a cancelled result for the consent's
 * request code (Main marks the onboarding as forced and goes on with the start). Nothing happens
 * once the splash has left its activity.
 */
class GdprCancelListener(private val host: DialogHostController) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        host.activityAsBase?.deliverActivityResult(GDPR_REQUEST_CODE, Activity.RESULT_CANCELED, null)
    }

    companion object {
        /** The consent's request code in the main activity (Main.gdprRequestCode). */
        const val GDPR_REQUEST_CODE = 4002
    }
}
