package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads members of the server's JSON replies and of the stored offline-action parameters.
 * The get and opt forms fall back to the given default when the element is not an object, the
 * member is missing or JSON null, or its value has another type; getJsonString and readString
 * expect the member to be there.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    private static JsonElement member(JsonElement element, String name) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonElement value = element.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value;
    }

    public static String getString(JsonElement element, String name, String fallback) {
        JsonElement value = member(element, name);
        if (value == null || !value.isJsonPrimitive()) {
            return fallback;
        }
        return value.getAsString();
    }

    /** Same as getString: the member's text, or fallback. */
    public static String optString(JsonElement element, String name, String fallback) {
        return getString(element, name, fallback);
    }

    public static boolean getBoolean(JsonElement element, String name, boolean fallback) {
        JsonElement value = member(element, name);
        if (value == null || !value.isJsonPrimitive()) {
            return fallback;
        }
        if (value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean();
        }
        String text = value.getAsString();
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return fallback;
    }

    public static int getInt(JsonElement element, String name, int fallback) {
        JsonElement value = member(element, name);
        if (value == null || !value.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return value.getAsInt();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The member's text; throws when the element is not an object or the member is missing.
     */
    public static String getJsonString(JsonElement element, String name) {
        return element.getAsJsonObject().get(name).getAsString();
    }

    /** The member's text, or null when it is missing or JSON null. */
    public static String readString(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
