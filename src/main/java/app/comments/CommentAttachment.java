package app.comments;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An image attached to the comment being written: what the server answered when it took the image
 * (its id and address), and the picked file when it came from the device.
 */
public class CommentAttachment {
    @Nullable public final String id;
    @Nullable public final String url;
    /** The image on the device it was uploaded from, or null. */
    @Nullable public final Uri localUri;
    /** The server's answer, sent back with the comment. */
    public final JsonObject json;

    public CommentAttachment(JsonObject json) {
        this(json, null);
    }

    public CommentAttachment(JsonObject json, @Nullable Uri localUri) {
        this.json = json;
        this.id = string(json, "id");
        this.url = string(json, "url");
        this.localUri = localUri;
    }

    @Nullable
    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
