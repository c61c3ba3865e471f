package com.evsanor.dravino.android.publications.model

/**
 * One section of the publications hub configuration. With no type given a section lists all
 * newspapers.
 */
data class Section(
    val type: Type = Type.All,
    val title: String? = null,
    val sort: Sort? = null,
    val showViewAll: Boolean = false,
    val cid: String? = null,
    val subConfig: SubConfig? = null,
    val showTitles: Boolean = false,
    val layout: String? = null,
    val compact: Boolean = false,
    val iconUrl: String? = null
) {
    /** The titles this section is limited to, read from its cid setting. */
    val cidFilter: CidFilter
        get() = CidFilter.of(cid)
}
