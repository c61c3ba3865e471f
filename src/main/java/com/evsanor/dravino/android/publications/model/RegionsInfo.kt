package com.evsanor.dravino.android.publications.model

/** The regions offered for a country (or a parent region), under a heading. */
data class RegionsInfo(
    val title: String,
    val regions: List<Region>
)
