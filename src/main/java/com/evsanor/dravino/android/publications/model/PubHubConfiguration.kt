package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * The publications hub layout: its sections, in order. The app keeps two: the hub of the catalog
 * (pubHubConfiguration) and the OEM home hub (oem_home). Both are empty until a configuration is given.
 */
data class PubHubConfiguration(val items: List<Section> = emptyList()) {

    companion object {
        var pubHubConfiguration: PubHubConfiguration = PubHubConfiguration()

        var oem_home: PubHubConfiguration = PubHubConfiguration()
    }
}

/** The catalog's sort for a section's sort setting; null when the section sets none. */
fun toNewspaperFilterSortType(sort: Sort?): NewspaperFilter.SortType? = when (sort) {
    Sort.Order -> NewspaperFilter.SortType.Order
    Sort.Date -> NewspaperFilter.SortType.Date
    Sort.Rate -> NewspaperFilter.SortType.Rate
    null -> null
}
