/*
 * Builds a JSON request body that holds the given text under the key "text".
 */
package requests;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

/** The request body for a text: {"text": ...}. */
public class TextRequest implements Callable<JsonObject> {
    public final String text;

    public TextRequest(String text) {
        this.text = text;
    }

    @Override
    public JsonObject call() {
        // A new object is built on each call, so every call returns its own body.
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        return body;
    }
}
