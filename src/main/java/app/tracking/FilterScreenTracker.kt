package app.tracking

import android.app.Activity
import android.os.Bundle
import app.injection.AppContext
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * Reports that a filtered publications list (the issues of some publications) was shown: a screen
 * view on the app's analytics, as the catalog screens report theirs (screen class "PR_Catalog"),
 * named by the given subject or else by the filter's title, or its type when it has none.
 */
class FilterScreenTracker {
    companion object {
        fun track(activity: Activity, filter: NewspaperFilter, subject: String?) {
            val title: String? = filter.title
            val name = subject ?: if (title.isNullOrEmpty()) filter.type.name else title
            val params = Bundle()
            params.putString("screen_name", name)
            params.putString("screen_class", "PR_Catalog")
            AppContext.get().analytics().logEvent("screen_view", params)
        }
    }
}
