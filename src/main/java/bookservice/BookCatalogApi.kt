package bookservice

import com.evsanor.dravino.android.core.catalog.books.model.Book
import com.google.gson.Gson
import com.google.gson.JsonElement

/** The content server's book catalogue: turns its answers into books. */
class BookCatalogApi(@JvmField val endpoint: BookEndpoint) {

    /** [parseResult] under the name the books mapping step (SwitchingFunction kind 6) calls. */
    fun parse(json: JsonElement): List<Book> = parseResult(json)

    /** The books of an answer: a JSON array of books, or an object holding it under "items". */
    fun parseResult(json: JsonElement): List<Book> {
        val array = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.has("items") && json.asJsonObject["items"].isJsonArray ->
                json.asJsonObject.getAsJsonArray("items")
            else -> return emptyList()
        }
        val gson = Gson()
        return array.filter { it.isJsonObject }.map { gson.fromJson(it, Book::class.java) }
    }
}
