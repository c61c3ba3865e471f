package json;

import com.google.gson.JsonElement;

/**
 * Reads values at dotted paths ("config.imageServer.download.url") of the server's JSON replies:
 * each part names a member of the object reached so far. A path that leaves the objects, a missing
 * member or JSON null gives the default.
 */
public final class JsonPaths {

    private JsonPaths() {
    }

    /** The element at {@code path}, or null when there is none. */
    public static JsonElement find(JsonElement element, String path) {
        JsonElement current = element;
        for (String name : path.split("\\.")) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(name);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    /** The number at {@code path}; 0 when there is none (or it is not a number). */
    public static int getInt(JsonElement element, String path) {
        JsonElement value = find(element, path);
        if (value == null || !value.isJsonPrimitive()) {
            return 0;
        }
        try {
            return value.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The text at {@code path}; {@code fallback} when there is none (or it is not a plain value). */
    public static String getString(JsonElement element, String path, String fallback) {
        JsonElement value = find(element, path);
        if (value == null || !value.isJsonPrimitive()) {
            return fallback;
        }
        return value.getAsString();
    }
}
