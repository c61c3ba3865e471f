package model

import com.evsanor.dravino.android.core.catalog.CatalogItem

/**
 * A publication offered for picking (the onboarding's publication picker and its featured strip):
 * the catalog [item] and whether the user has picked it.
 */
class Publication(@JvmField val item: CatalogItem) {

    /** The user has picked this publication. */
    @JvmField
    var isSelected: Boolean = false

    /** The name shown for it. */
    val title: String?
        get() = item.title()
}
