package app.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/** Readers of small JSON answers of the content server. */
public final class JsonReaders {
    private JsonReaders() {
    }

    /**
     * The link of an answer such as "v1/gifts/{id}/directlink/": its "url" (or "Url") member, or the
     * answer itself when it is a plain string.
     */
    public static final Function<JsonElement, String> URL_READER = answer -> {
        if (answer.isJsonPrimitive()) {
            return answer.getAsString();
        }
        JsonObject object = answer.getAsJsonObject();
        JsonElement url = object.has("url") ? object.get("url") : object.get("Url");
        if (url == null || url.isJsonNull()) {
            throw new IllegalStateException("answer without url");
        }
        return url.getAsString();
    };
}
