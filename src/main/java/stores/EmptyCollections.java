package stores;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

/** Offline stand-in answer for the collections request: an empty JSON list of collections. */
public final class EmptyCollections implements Callable<JsonElement> {
    public static final EmptyCollections INSTANCE = new EmptyCollections();

    private EmptyCollections() {
    }

    @Override
    public JsonElement call() {
        return new JsonArray();
    }
}
