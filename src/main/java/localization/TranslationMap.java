package localization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The app's texts in the user's language as the server sends them: key -> text. */
public class TranslationMap {
    public final JsonObject translation;

    public TranslationMap(JsonObject translation) {
        this.translation = translation != null ? translation : new JsonObject();
    }

    /** The text for the key, or the fallback when the map has none. */
    public String get(String key, String fallback) {
        JsonElement value = translation.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : fallback;
    }
}
