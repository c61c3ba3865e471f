package flow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A user collection offered by the article popup's "save to collection" list: built from the
 * server's collection object (its "id"); the display name comes from the collections' metadata.
 */
public class FlowItem {

    public final String id;
    public String name;

    public FlowItem(JsonObject object) {
        JsonElement idElement = object.get("id");
        this.id = idElement == null || idElement.isJsonNull() ? null : idElement.getAsString();
    }
}
