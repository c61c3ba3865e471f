/*
 * Reads a named string member of a JSON object; a missing member throws NullPointerException.
 */
package app.dispatch;

import com.google.gson.JsonElement;

public final class JsonHelper {

  public static String getJsonString(JsonElement comment, String issue) {
    return comment.getAsJsonObject().get(issue).getAsString();
  }
}
