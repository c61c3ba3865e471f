package com.evsanor.dravino.android.core.catalog.books.model

/** A licence the user holds for a book, known by its id; the licence itself is fetched by that id. */
data class BookActiveLicense(val id: String)
