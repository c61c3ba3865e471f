package com.evsanor.dravino.android.publications.model

/** The order a hub section lists its titles in (see toNewspaperFilterSortType). */
enum class Sort {
    Order,
    Date,
    Rate
}
