package items

import app.feed.FeedItem
import com.google.gson.Gson
import com.google.gson.JsonArray

/** Reads the "items" of an interests feed answer into FeedItems (JSON fields id, name, image). */
class ItemsParser {
    private val gson = Gson()

    /** Adds an item for each JSON object of [json] to [out], in order; other entries are skipped. */
    fun parseItems(json: JsonArray, out: MutableList<FeedItem>) {
        for (element in json) {
            if (element.isJsonObject) {
                out.add(gson.fromJson(element, FeedItem::class.java))
            }
        }
    }
}
