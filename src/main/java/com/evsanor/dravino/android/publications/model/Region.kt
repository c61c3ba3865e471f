package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/** One region a catalog search can be narrowed to, with the filter that selects it. */
data class Region(
    val name: String?,
    val code: String?,
    val filter: NewspaperFilter
)
