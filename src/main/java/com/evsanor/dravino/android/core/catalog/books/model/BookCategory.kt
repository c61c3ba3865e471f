package com.evsanor.dravino.android.core.catalog.books.model

/**
 * A book genre as the book search reports it in its aggregates: the genre's [id], display [name]
 * and filter [key], with the number of matching books ([count]); [subCategories] lists the genres
 * below it when the catalog nests them.
 */
data class BookCategory(
    val id: Int?,
    val name: String?,
    val key: String?,
    val count: Int?,
    val subCategories: List<BookCategory>? = null
)
