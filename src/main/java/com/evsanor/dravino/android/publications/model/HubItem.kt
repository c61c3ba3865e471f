package com.evsanor.dravino.android.publications.model

import app.catalog2.CatalogCategory
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.core.catalog.books.model.Book
import kotlin.jvm.internal.DefaultConstructorMarker

/** One entry of a publications hub list. */
sealed class HubItem {

    /**
     * A title or an issue, with what its thumbnail shows: the title, the date (as month and year
     * when monthYearDateFormat is set) and the download control.
     */
    data class Newspaper(
        val newspaper: CatalogItem,
        val showTitle: Boolean,
        val showDate: Boolean,
        val showDownload: Boolean,
        val monthYearDateFormat: Boolean
    ) : HubItem() {

        /** Title and date shown, no download control, full date. */
        constructor(newspaper: CatalogItem) : this(newspaper, true, true, false, false)

        constructor(newspaper: CatalogItem, showTitle: Boolean) : this(newspaper, showTitle, true, false, false)

        /**
         * The form Java callers use for Kotlin default arguments: each set bit of [mask] takes that
         * argument's default instead of the value passed (2 showTitle = true, 4 showDate = true,
         * 8 showDownload = false, 16 monthYearDateFormat = false).
         */
        @Suppress("UNUSED_PARAMETER")
        constructor(
            newspaper: CatalogItem,
            showTitle: Boolean,
            showDate: Boolean,
            showDownload: Boolean,
            monthYearDateFormat: Boolean,
            mask: Int,
            marker: DefaultConstructorMarker?
        ) : this(
            newspaper,
            if (mask and 2 != 0) true else showTitle,
            if (mask and 4 != 0) true else showDate,
            if (mask and 8 != 0) false else showDownload,
            if (mask and 16 != 0) false else monthYearDateFormat
        )
    }

    /** A catalog filter shown as an entry (a section or category link). */
    data class NewspaperFilter(
        val filter: com.evsanor.dravino.android.core.catalog.NewspaperFilter
    ) : HubItem()

    /** A catalog category offered in the hub's category list; a click opens it as a filter. */
    data class Category(
        val category: CatalogCategory
    ) : HubItem()

    /** A book of the book catalog (a books section or a book search result). */
    data class SingleBook(
        val book: Book
    ) : HubItem()

    /** A featured ("hot spot") document placed before the newspapers of a search. */
    data class FeaturedDocumentItem(
        val document: FeaturedDocument
    ) : HubItem()

    /** The row that asks for the next page. */
    object Loader : HubItem()
}
