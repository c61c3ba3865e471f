package app.dravino.rx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public final class JsonUtils {
	/**
	 * Throws if element is not an object or the member is not an array. A missing member gives
	 * null, then a NullPointerException.
	 */
	public static JsonArray getJsonArray(JsonElement element, String memberName) {
		return element.getAsJsonObject().get(memberName).getAsJsonArray();
	}
}
