package app.callbacks4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Reads the id out of an upload's answer (RequestFunction kind 0 posts an image's transmission id
 * to the image server): the answer itself when it is a plain value, else its "id" member.
 */
public final class ResponseMapper3 {
    private ResponseMapper3() {
    }

    /** The id of the answer; an answer without one fails the chain with an IllegalStateException. */
    public static final Function<JsonElement, String> ID_EXTRACTOR = answer -> {
        if (answer != null && answer.isJsonPrimitive()) {
            return answer.getAsString();
        }
        if (answer != null && answer.isJsonObject()) {
            JsonObject object = answer.getAsJsonObject();
            JsonElement id = object.get("id");
            if (id != null && id.isJsonPrimitive()) {
                return id.getAsString();
            }
        }
        throw new IllegalStateException("The upload's answer has no id: " + answer);
    };
}
