package channels;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;
import stores.JsonStore;

/** Keeps the user's collections list (the server's answer) in the store as it arrives. */
public final class CollectionsCacheWriter implements Consumer<JsonElement> {
    /** The name the collections list is kept under. */
    public static final String NAME = "collections";

    private final JsonStore store;

    public CollectionsCacheWriter(JsonStore store) {
        this.store = store;
    }

    @Override
    public void accept(JsonElement json) throws Exception {
        store.write(NAME, json);
    }
}
