package com.evsanor.dravino.android.publications.model

/**
 * An item of the server's featured content lists (recommended titles, hot spots). The JSON "type"
 * label picks the kind (MoshiProvider): "Publication" or "Document".
 */
sealed class FeaturedContent {

    /** A featured title; [data] names it by its cid. */
    data class FeaturedContentPublication(val data: Publication) : FeaturedContent() {
        data class Publication(val cid: String)
    }

    /** A featured document. */
    data class FeaturedContentDocument(val data: FeaturedDocument) : FeaturedContent()
}
