package com.evsanor.dravino.android.publications.model

/**
 * A featured ("hot spot") document as the hub shows it: placed before the newspapers of a search
 * and opened by its id.
 */
data class FeaturedDocument(
    val id: Int,
    val title: String?
)
