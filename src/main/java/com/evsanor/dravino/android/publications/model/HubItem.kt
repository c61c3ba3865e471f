package com.evsanor.dravino.android.publications.model

import app.catalog2.CatalogCategory
import com.evsanor.dravino.android.core.catalog.CatalogItem

/** One entry of a publications hub list. */
sealed class HubItem {

    /**
     * A title or an issue, with what its thumbnail shows: the title, the date (as month and year
     * when monthYearDateFormat is set) and the download control.
     */
    data class Newspaper(
        val newspaper: CatalogItem,
        val showTitle: Boolean = true,
        val showDate: Boolean = true,
        val showDownload: Boolean = false,
        val monthYearDateFormat: Boolean = false
    ) : HubItem()

    /** A catalog filter shown as an entry (a section or category link). */
    data class NewspaperFilter(
        val filter: com.evsanor.dravino.android.core.catalog.NewspaperFilter
    ) : HubItem()

    /** A catalog category offered in the hub's category list; a click opens it as a filter. */
    data class Category(
        val category: CatalogCategory
    ) : HubItem()

    /** A featured ("hot spot") document placed before the newspapers of a search. */
    data class FeaturedDocumentItem(
        val document: FeaturedDocument
    ) : HubItem()

    /** The row that asks for the next page. */
    object Loader : HubItem()
}
