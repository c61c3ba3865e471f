package api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One entry of a collections list reply, kept whole for the views that show it. */
public class CollectionItem {

    /** The entry's object; empty when the element was not an object. */
    public final JsonObject data;

    public CollectionItem(JsonObject data) {
        this.data = data;
    }

    public static final class Parser {
        private Parser() {
        }

        public static CollectionItem parse(JsonElement element) {
            return new CollectionItem(element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject());
        }
    }
}
