package app.dravino.rx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Map;

/** Lenient readers for the server's JSON (keys that may be missing, null or differently cased). */
public final class JsonUtils {

	private JsonUtils() {
	}

	/** The first of {@code keys} that {@code json} holds as a non-null primitive, as text; else {@code fallback}. */
	public static String getString(JsonObject json, String fallback, String... keys) {
		if (json != null) {
			for (String key : keys) {
				JsonElement e = json.get(key);
				if (e != null && e.isJsonPrimitive()) {
					return e.getAsString();
				}
			}
		}
		return fallback;
	}

	/**
	 * The boolean at {@code path}, a dot-separated chain of object keys (e.g. "UserFollowers.IsFollowing");
	 * false when any step is missing or not a boolean.
	 */
	public static boolean getBoolean(JsonElement json, String path) {
		JsonElement e = find(json, path);
		if (e == null || !e.isJsonPrimitive()) {
			return false;
		}
		if (e.getAsJsonPrimitive().isBoolean()) {
			return e.getAsBoolean();
		}
		return "true".equalsIgnoreCase(e.getAsString());
	}

	/** The array under {@code key} of the object {@code json}; an empty array when there is none. */
	public static JsonArray getJsonArray(JsonElement json, String key) {
		JsonElement e = find(json, key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/**
	 * The int under {@code key} of {@code payload} (a JsonObject, or JSON text of an object);
	 * {@code fallback} when missing or not a number.
	 */
	public static int optInt(Object payload, String key, int fallback) {
		JsonElement json;
		if (payload instanceof JsonElement) {
			json = (JsonElement) payload;
		} else if (payload instanceof String) {
			try {
				json = JsonParser.parseString((String) payload);
			} catch (RuntimeException e) {
				return fallback;
			}
		} else if (payload != null) {
			try {
				json = JsonParser.parseString(payload.toString());
			} catch (RuntimeException e) {
				return fallback;
			}
		} else {
			return fallback;
		}
		JsonElement e = find(json, key);
		if (e == null || !e.isJsonPrimitive()) {
			return fallback;
		}
		try {
			return e.getAsInt();
		} catch (NumberFormatException ex) {
			return fallback;
		}
	}

	/** Removes, in place and at every depth, the members whose value is JSON null, so readers see them as absent. */
	public static void normalize(JsonObject json) {
		if (json == null) {
			return;
		}
		for (Map.Entry<String, JsonElement> entry : new ArrayList<>(json.entrySet())) {
			JsonElement value = entry.getValue();
			if (value == null || value.isJsonNull()) {
				json.remove(entry.getKey());
			} else if (value.isJsonObject()) {
				normalize(value.getAsJsonObject());
			} else if (value.isJsonArray()) {
				for (JsonElement item : value.getAsJsonArray()) {
					if (item.isJsonObject()) {
						normalize(item.getAsJsonObject());
					}
				}
			}
		}
	}

	private static JsonElement find(JsonElement json, String path) {
		JsonElement current = json;
		for (String key : path.split("\\.")) {
			if (current == null || !current.isJsonObject()) {
				return null;
			}
			current = current.getAsJsonObject().get(key);
		}
		return current == null || current.isJsonNull() ? null : current;
	}
}
