package stores;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

/** Keeps a server answer in a store as it arrives; the kind says which answer (1: a collections' articles). */
public final class StoreWriter implements Consumer<JsonElement> {
    private final JsonStore store;
    private final int kind;

    public StoreWriter(JsonStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void accept(JsonElement json) throws Exception {
        switch (kind) {
            case 1:
                store.write(ArticlesStore.COLLECTIONS_CACHE, json);
                break;
            default:
                throw new IllegalStateException("Unknown store answer kind " + kind);
        }
    }
}
