package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * One row of a hub list (publications grid, search results, publication details): what the
 * adapters show, with the view [type] they create for it and the [items] it displays.
 * The adapters compare rows by [equalsByIds] to find the same row again and by equals to see
 * whether it must be redrawn.
 */
sealed class HubItemView<T : HubItem>(val type: Int, val items: List<T>) {

    fun firstItem(): T = items.first()

    /** Same kind of row showing the same things (same titles or issues, same filter). */
    open fun equalsByIds(other: HubItemView<*>): Boolean {
        if (this === other) return true
        if (javaClass != other.javaClass || items.size != other.items.size) return false
        return items.indices.all { sameIds(items[it], other.items[it]) }
    }

    override fun equals(other: Any?): Boolean =
        other is HubItemView<*> && javaClass == other.javaClass && type == other.type && items == other.items

    override fun hashCode(): Int = javaClass.hashCode() * 31 + items.hashCode()

    override fun toString(): String = "${javaClass.simpleName}(items=$items)"

    /** A single title or issue thumbnail. */
    class Publication(item: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(TYPE_PUBLICATION, listOf(item))

    /** A horizontal row of titles (a hub section). */
    class PublicationsRow(items: List<HubItem.Newspaper>) : HubItemView<HubItem.Newspaper>(TYPE_PUBLICATIONS_ROW, items)

    /**
     * A row of books for [filter], with the token of the next page ([next], null when all are
     * loaded); a Loader item ends the list while more can be loaded.
     */
    class Books(items: List<HubItem>, val filter: NewspaperFilter, val next: String?) :
        HubItemView<HubItem>(TYPE_BOOKS, items) {
        override fun equals(other: Any?): Boolean =
            super.equals(other) && other is Books && filter == other.filter && next == other.next

        override fun hashCode(): Int = super.hashCode() * 31 + (next?.hashCode() ?: 0)
    }

    /** A single book (a book search result or a page of a books section). */
    class Book(item: HubItem.SingleBook) : HubItemView<HubItem.SingleBook>(TYPE_BOOK, listOf(item))

    /** A featured ("hot spot") document. */
    class FeaturedContentDocument(item: HubItem.FeaturedDocumentItem) :
        HubItemView<HubItem.FeaturedDocumentItem>(TYPE_FEATURED_DOCUMENT, listOf(item))

    /** The header of a publication's issues with the auto-download switch. */
    class AutoDownloadHeader : HubItemView<HubItem>(TYPE_AUTO_DOWNLOAD_HEADER, emptyList())

    /** The header of a publication's issues with the service (edition) selection. */
    class ServiceSelectionHeader : HubItemView<HubItem>(TYPE_SERVICE_SELECTION_HEADER, emptyList())

    /** The loading row at the end of a list while the next page loads. */
    class Loader : HubItemView<HubItem>(TYPE_LOADER, emptyList())

    /** The sorting choice above publication search results. */
    class Sorting : HubItemView<HubItem>(TYPE_SORTING, emptyList())

    /** The local store's banners (localstore.BannerBuilder): each a filter, with the number of titles it lists. */
    class Banners(val banners: List<localstore.BannerItem>) : HubItemView<HubItem>(TYPE_BANNERS, emptyList()) {
        override fun equals(other: Any?): Boolean = other is Banners && banners == other.banners

        override fun hashCode(): Int = banners.hashCode()
    }

    /** The header of a hub section: its title, and the link to the list of all of it. */
    class SectionHeader(val section: app.catalog.HubSection) : HubItemView<HubItem>(TYPE_SECTION, emptyList()) {
        override fun equals(other: Any?): Boolean = other is SectionHeader && section.title == other.section.title

        override fun hashCode(): Int = section.title.hashCode()
    }

    companion object {
        const val TYPE_PUBLICATIONS_ROW = 1
        const val TYPE_BOOKS = 2
        const val TYPE_BOOK = 3
        const val TYPE_PUBLICATION = 4
        const val TYPE_FEATURED_DOCUMENT = 5
        const val TYPE_AUTO_DOWNLOAD_HEADER = 14
        const val TYPE_SERVICE_SELECTION_HEADER = 15
        const val TYPE_LOADER = 16
        const val TYPE_SORTING = 25
        const val TYPE_BANNERS = 26
        const val TYPE_SECTION = 27

        private fun sameIds(a: HubItem, b: HubItem): Boolean = when {
            a is HubItem.Newspaper && b is HubItem.Newspaper ->
                a.newspaper.cid == b.newspaper.cid && a.newspaper.id == b.newspaper.id
            a is HubItem.FeaturedDocumentItem && b is HubItem.FeaturedDocumentItem -> a.document.id == b.document.id
            a is HubItem.Category && b is HubItem.Category -> a.category.id == b.category.id
            a is HubItem.SingleBook && b is HubItem.SingleBook -> a.book.id == b.book.id
            else -> a == b
        }
    }
}

/** A loaded featured document as the hub shows it. */
fun Document.toFeaturedDocument(): FeaturedDocument = FeaturedDocument(id, title)
