package ugc

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** One user-generated entry (post, greeting, comment) as the social server lists it: its JSON object. */
class UgcEntry(item: JsonElement) {
    @JvmField
    val json: JsonObject = if (item.isJsonObject) item.asJsonObject else JsonObject()
}
