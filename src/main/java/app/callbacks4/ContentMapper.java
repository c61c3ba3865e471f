/*
 * Turns a JSON response into a JSON array, a Gift or a SocialContent, chosen by each instance's
 * kind, for use as RxJava map steps.
 */
package app.callbacks4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;
import gifts.Gift;
import app.dravino.rx.JsonUtils;
import social.SocialContent;

public final class ContentMapper implements Function {

    public static final ContentMapper ARRAY_PARSER = new ContentMapper(0);
    public static final ContentMapper PAGE_PARSER = new ContentMapper(1);
    public static final ContentMapper DETAIL_PARSER = new ContentMapper(2);

    public final int kind;
    public ContentMapper(int i) { kind = i; }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                JsonElement it = (JsonElement) o;
                // Throws IllegalStateException when the response is not an array.
                return it.getAsJsonArray();
            }
            case 1: {
                JsonElement it = (JsonElement) o;
                JsonObject response = it.getAsJsonObject();
                // The response object is normalized in place before it is wrapped, as CacheLoader
                // does for its sample gift.
                JsonUtils.normalize(response);

                return new Gift(response);
            }
            default: {
                JsonElement response = (JsonElement) o;
                SocialContent content = new SocialContent();
                // The content object is created empty and then filled from the response.
                content.parse(response);

                return content;
            }
        }
    }
}
