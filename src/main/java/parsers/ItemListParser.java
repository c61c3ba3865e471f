package parsers;

import api.JsonModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;

/** Reads a JSON array of items into a list, one {@link JsonModel} per object. */
public final class ItemListParser {
    private ItemListParser() {
    }

    /**
     * The items of array in order. With skipInvalid, elements that are not objects are left out;
     * without it they make the parse fail.
     */
    public static List<JsonModel> parse(JsonArray array, boolean skipInvalid) {
        List<JsonModel> items = new ArrayList<>(array.size());
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                if (skipInvalid) {
                    continue;
                }
                throw new IllegalArgumentException("Item is not an object: " + element);
            }
            items.add(JsonModel.Parser.parse(element));
        }
        return items;
    }
}
