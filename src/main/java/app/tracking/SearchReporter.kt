package app.tracking

import android.app.Activity
import app.injection.AppContext
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * Reports a publications search to the app's analytics: the query and the kind of publications the
 * search was filtered to. SearchController reports each refresh of its results.
 */
class SearchReporter {
    companion object {
        fun report(activity: Activity, filter: NewspaperFilter, query: String?) {
            // Empty queries are the unfiltered list, not a search.
            if (query.isNullOrEmpty()) {
                return
            }
            AppContext.get().analytics.track("PR_Search_" + filter.type.name, "query", query)
        }
    }
}
