package app.social

import ugc.UgcEntry

/** The social server's user-generated content. */
class SocialService {
    /** A page of entries; [total] is the number of entries the server holds in all pages. */
    class ItemsPage {
        @JvmField
        var total: Int = 0
        @JvmField
        val items: MutableList<UgcEntry> = ArrayList()
    }
}
