package social;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The detail reply of a social content item (app.callbacks4.ContentMapper DETAIL_PARSER): the
 * item's JSON object, kept whole for the views that show it.
 */
public class SocialContent {

    /** The reply's object; empty until parse is given an object. */
    public JsonObject data = new JsonObject();

    /** Takes the item from the reply; a reply that is not an object leaves the content empty. */
    public void parse(JsonElement response) {
        if (response != null && response.isJsonObject()) {
            data = response.getAsJsonObject();
        } else {
            data = new JsonObject();
        }
    }
}
