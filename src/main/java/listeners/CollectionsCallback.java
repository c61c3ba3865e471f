package listeners;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

import app.callbacks.CacheSaver;
import io.reactivex.functions.Consumer;

/**
 * Receives the reader's collections loaded for the article popup (kind 0): the popup keeps them
 * as its collection names (jsonData, read by the save-to-collection dialog), and they are cached
 * as "collections_cache", so the popup loads them again only when that cache is stale.
 */
public final class CollectionsCallback implements Consumer<JsonElement> {

    private final ArticlePopup popup;
    private final int kind;

    public CollectionsCallback(ArticlePopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void accept(JsonElement collections) {
        if (kind == 0) {
            popup.jsonData = collections;
            new CacheSaver().save(collections, "collections_cache");
        }
    }
}
