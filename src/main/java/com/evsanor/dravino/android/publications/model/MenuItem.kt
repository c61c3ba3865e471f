package com.evsanor.dravino.android.publications.model

/**
 * One item of the remote navigation bar configuration. title names a string resource and icon an
 * entry of the nav bar icon table; url is handed to the item's action.
 */
data class MenuItem(
    val type: Type? = null,
    val title: String? = null,
    val icon: String? = null,
    val url: String? = null
) {
    /** The tab an item stands for; the names match the navigation bar's tabs. */
    enum class Type {
        EXIT,
        HOME,
        LOCAL_STORE,
        MY_LIBRARY,
        MORE
    }
}
