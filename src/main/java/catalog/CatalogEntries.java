package catalog;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.ui.callbacks.ServiceLocator;
import io.reactivex.functions.BiFunction;
import kotlin.Pair;

/**
 * Loads the category list of the current service's catalog ("v1/catalog/categories": an array,
 * or an object holding it under "items"; each element {id, name, count}), blocking; used off the
 * main thread by the catalog loader (localstore.CatalogLoader).
 */
public final class CatalogEntries implements Callable<List<CatalogEntry>> {

    /** The content-server path of the category list. */
    public static final String CATEGORIES_PATH = "v1/catalog/categories";

    public static final CatalogEntries INSTANCE = new CatalogEntries();

    /** Pairs the loaded categories with the image base url loaded beside them. */
    public static final BiFunction<List<CatalogEntry>, String, Pair<List<CatalogEntry>, String>> combiner =
            new BiFunction<List<CatalogEntry>, String, Pair<List<CatalogEntry>, String>>() {
                @Override
                public Pair<List<CatalogEntry>, String> apply(List<CatalogEntry> entries, String imageUrl) {
                    return new Pair<>(entries, imageUrl);
                }
            };

    private CatalogEntries() {
    }

    @Override
    public List<CatalogEntry> call() {
        Service service = ServiceLocator.getService();
        List<CatalogEntry> entries = new ArrayList<>();
        if (service == null) {
            return entries;
        }
        JsonElement json = new ApiRequest(service, CATEGORIES_PATH).get().blockingGet();
        JsonArray array = null;
        if (json != null && json.isJsonArray()) {
            array = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject() && json.getAsJsonObject().has("items")
                && json.getAsJsonObject().get("items").isJsonArray()) {
            array = json.getAsJsonObject().getAsJsonArray("items");
        }
        if (array == null) {
            return entries;
        }
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject object = element.getAsJsonObject();
            JsonElement count = object.get("count");
            entries.add(new CatalogEntry(string(object, "id"), string(object, "name"),
                    count != null && count.isJsonPrimitive() ? count.getAsInt() : 0));
        }
        return entries;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
