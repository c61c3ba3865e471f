package parsing

import articles.ArticleParser
import com.google.gson.JsonObject
import feed.ArticleCard
import feed.ArticleItem

/**
 * Turns one JSON entry of a server answer into a feed item of [itemType]: type 2
 * (ArticleCard.TYPE) gives an article card. No other item type is read from single entries.
 */
class FlowObjectParser(val itemType: Int) {
    /** The item of [json]; an article entry without an id throws IllegalArgumentException. */
    fun parse(json: JsonObject): ArticleItem? =
        if (itemType == ArticleCard.TYPE) ArticleCard(ArticleParser.parse(json)) else null
}
