package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * The article entries of one reply of a {@link PagedFeed}: the reply itself when it is an array,
 * else its "items" array (the feeds' v1 replies), "Items" (search) or "Articles" (articles by id);
 * none when it has no such array.
 */
public final class FeedPageMapper implements Function<JsonElement, JsonArray> {
    public final PagedFeed feed;

    public FeedPageMapper(PagedFeed feed) {
        this.feed = feed;
    }

    @Override
    public JsonArray apply(JsonElement reply) {
        if (reply.isJsonArray()) {
            return reply.getAsJsonArray();
        }
        if (reply.isJsonObject()) {
            JsonObject object = reply.getAsJsonObject();
            for (String name : new String[]{"items", "Items", "Articles"}) {
                if (object.get(name) instanceof JsonArray) {
                    return object.getAsJsonArray(name);
                }
            }
        }
        return new JsonArray();
    }
}
