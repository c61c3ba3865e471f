package com.evsanor.dravino.android.publications.model

/** Settings of the items inside a section (for a Categories section: each category's newspapers). */
data class SubConfig(val sort: Sort? = null)
