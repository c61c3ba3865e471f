package api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One object of a JSON list reply, kept whole for the views that show it. */
public class JsonModel {

    /** The object; empty when the element was not an object. */
    public final JsonObject data;

    public JsonModel(JsonObject data) {
        this.data = data;
    }

    public static final class Parser {
        private Parser() {
        }

        public static JsonModel parse(JsonElement element) {
            return new JsonModel(element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject());
        }
    }
}
