package events

import android.view.View
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.model.RegionsInfo

/**
 * A click on the regions button of the publications toolbar: the filter in force, the regions the
 * toolbar offers and the clicked view (the anchor for the region picker). Posted on the toolbar view
 * model's events stream.
 */
class RegionsClickEvent(
    @JvmField val filter: NewspaperFilter,
    @JvmField val regionsInfo: RegionsInfo,
    @JvmField val view: View
)
