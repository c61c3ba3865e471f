package app.ads2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the answer of the user's tags request ("personalization/v1/user/tags", sent by the home
 * feed, app.home.PublicationsFeed): the tag objects, given either as an array or under "tags".
 * What a tag holds is the content server's business (another issue); books.TagsHandler sorts them.
 */
public final class TagsApi {

    public List<JsonObject> parseTags(JsonElement json) {
        List<JsonObject> tags = new ArrayList<>();
        JsonArray array = null;
        if (json != null && json.isJsonArray()) {
            array = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject() && json.getAsJsonObject().has("tags")
                && json.getAsJsonObject().get("tags").isJsonArray()) {
            array = json.getAsJsonObject().getAsJsonArray("tags");
        }
        if (array != null) {
            for (JsonElement element : array) {
                if (element.isJsonObject()) {
                    tags.add(element.getAsJsonObject());
                }
            }
        }
        return tags;
    }
}
