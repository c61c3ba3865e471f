package api;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Turns the user's collections list and the articles of those collections (loaded side by side,
 * zipped as a pair) into the collections and the list of article entries: the collections' JSON
 * objects become Collections (other elements are skipped); the articles are the answer's "items"
 * (or the answer itself when it is a list; none otherwise).
 */
public final class CollectionsResultMapper implements Function<Pair<Object, Object>, Pair<List<Collection>, JsonArray>> {
    public static final CollectionsResultMapper INSTANCE = new CollectionsResultMapper();

    private CollectionsResultMapper() {
    }

    @Override
    public Pair<List<Collection>, JsonArray> apply(Pair<Object, Object> loaded) {
        List<Collection> collections = new ArrayList<>();
        Object first = loaded.getFirst();
        if (first instanceof JsonArray) {
            for (JsonElement element : (JsonArray) first) {
                if (element.isJsonObject()) {
                    collections.add(new Collection(element.getAsJsonObject()));
                }
            }
        }
        JsonArray articles = new JsonArray();
        Object second = loaded.getSecond();
        if (second instanceof JsonArray) {
            articles = (JsonArray) second;
        } else if (second instanceof JsonObject) {
            JsonElement items = ((JsonObject) second).get("items");
            if (items != null && items.isJsonArray()) {
                articles = items.getAsJsonArray();
            }
        }
        return new Pair<>(collections, articles);
    }
}
