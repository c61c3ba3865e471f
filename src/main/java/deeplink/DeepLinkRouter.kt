package deeplink

import android.content.Context
import android.content.Intent
import com.evsanor.dravino.android.core.mylibrary.Newspaper
import com.evsanor.dravino.android.documents.DocumentReaderActivity

/** Builds the intents of the screens a link opens: [activities] names each screen's activity. */
class DeepLinkRouter(private val context: Context) {

    val activities = ScreenActivities(context)

    /**
     * Opens the reader on a held library item (a link's document, app.catalog2.ResponseMapper): the document reader
     * on its issue id, with its title (cid) and issue date (yyyyMMdd).
     */
    fun createReaderIntent(item: Newspaper): Intent {
        val intent = Intent(context, DocumentReaderActivity::class.java)
        intent.putExtra("cid", item.cid)
        intent.putExtra("issue_id", item.issueId)
        intent.putExtra("date", item.issueDateString)
        return intent
    }
}
