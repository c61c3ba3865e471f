package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads members of JSON answers whose key is spelled in more than one way ("Data" / "data"). */
public final class JsonFields {
    private JsonFields() {
    }

    /** The object under the first of names that the element holds as an object; null when none does. */
    public static JsonObject getObject(JsonElement element, String... names) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        for (String name : names) {
            JsonElement value = object.get(name);
            if (value != null && value.isJsonObject()) {
                return value.getAsJsonObject();
            }
        }
        return null;
    }
}
