package deeplink

import android.content.Context
import android.content.Intent
import com.evsanor.dravino.android.core.mylibrary.Newspaper

/** Builds the intents of the screens a link opens: [activities] names each screen's activity. */
class DeepLinkRouter(private val context: Context) {

    val activities = ScreenActivities(context)

    /** Opens the reader on a held library item: its title (cid), issue id and issue date (yyyyMMdd). */
    fun createReaderIntent(item: Newspaper): Intent {
        val intent = activities.intentFor(activities.getDownloadActivity())
        intent.putExtra("cid", item.cid)
        intent.putExtra("issue_id", item.issueId)
        intent.putExtra("date", item.issueDateString)
        return intent
    }
}
