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
    /**
     * The defaults call in the form Java code writes it (ui.publications.PublicationsViewModel): each
     * set bit of [mask] (bit 0 = type ... bit 9 = iconUrl) takes that parameter's default; [marker]
     * is unused. Java can't call Kotlin's own synthetic defaults constructor.
     */
    constructor(
        type: Type?, title: String?, sort: Sort?, showViewAll: Boolean, cid: String?, subConfig: SubConfig?,
        showTitles: Boolean, layout: String?, compact: Boolean, iconUrl: String?, mask: Int, marker: Any?
    ) : this(
        if (mask and 1 != 0) Type.All else type!!,
        if (mask and 2 != 0) null else title,
        if (mask and 4 != 0) null else sort,
        mask and 8 == 0 && showViewAll,
        if (mask and 16 != 0) null else cid,
        if (mask and 32 != 0) null else subConfig,
        mask and 64 == 0 && showTitles,
        if (mask and 128 != 0) null else layout,
        mask and 256 == 0 && compact,
        if (mask and 512 != 0) null else iconUrl
    )

    /** The titles this section is limited to, read from its cid setting. */
    val cidFilter: CidFilter
        get() = CidFilter.of(cid)
}
