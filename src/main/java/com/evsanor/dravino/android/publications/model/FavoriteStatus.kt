package com.evsanor.dravino.android.publications.model

/**
 * Whether a title is followed. showNotification asks the screen to tell the user about a change
 * (following / no longer following newspaperTitle).
 */
data class FavoriteStatus(
    val isFavorite: Boolean,
    val newspaperTitle: String,
    val showNotification: Boolean
)
