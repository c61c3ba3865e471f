package app.ads2

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import feed.ArticleItem

/**
 * The ads a feed page carries (the "ads" array of a page, mapped by ResponseMapper kind 7). Each ad
 * becomes a feed item of type 6, the ad the feed shows at its top (the feed adapter turns its single
 * ads on when a page holds one).
 */
class AdsRepository {

    /** Adds an ad item for each JSON object of [json] to [out], in order; other entries are skipped. */
    fun parseItems(json: JsonArray, out: MutableList<ArticleItem>) {
        for (element in json) {
            if (element.isJsonObject) {
                out.add(AdSlot(element.asJsonObject))
            }
        }
    }

    /** One ad of a feed page: the server's JSON of the ad, its "id" (a number or a string) as its item id. */
    class AdSlot(@JvmField val data: JsonObject) : ArticleItem {
        override fun getItemId(): Long {
            val id = data.get("id")
            if (id == null || !id.isJsonPrimitive) return 0L
            val primitive = id.asJsonPrimitive
            return if (primitive.isNumber) primitive.asLong else primitive.asString.hashCode().toLong()
        }

        override fun getItemType(): Int = TYPE

        override fun getItemKey(): String? = null

        companion object {
            const val TYPE = 6
        }
    }
}
