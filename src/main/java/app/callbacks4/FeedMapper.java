/*
 * Maps feed and profile data inside RxJava streams. Each shared instance has a kind that selects
 * one of five steps: parsing a model, reading a key, decoding provider info, replacing an error,
 * or sorting profiles.
 */
package app.callbacks4;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.JsonModel;
import kotlin.collections.EmptyList;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import sorting.ProfileSorting;

public final class FeedMapper implements Function {

    public static final FeedMapper ITEM_PARSER = new FeedMapper(0);
    public static final FeedMapper KEY_READER = new FeedMapper(1);
    public static final FeedMapper USER_PARSER = new FeedMapper(2);
    public static final FeedMapper ERROR_HANDLER = new FeedMapper(3);
    public static final FeedMapper SORTER = new FeedMapper(4);

    public final int kind;
    public FeedMapper(int i) { kind = i; }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                JsonElement it = (JsonElement) o;
                return JsonModel.Parser.parse(it);
            }
            case 1: {
                JsonElement it = (JsonElement) o;
                // The response must have a "Key" member that holds a string.
                return it.getAsJsonObject().get("Key").getAsString();
            }
            case 2: {
                JsonElement response = (JsonElement) o;
                // A JSON null response yields an empty ProviderInfo rather than null, which
                // RxJava's map would reject.
                return response.isJsonNull() ? new SubscriptionRepository.ProviderInfo()
                    : new Gson().fromJson(response, SubscriptionRepository.ProviderInfo.class);
            }
            case 3: {
                Throwable it = (Throwable) o;
                Intrinsics.checkNotNull(it, "it");
                // Errors become an empty list, so the stream completes normally.
                return EmptyList.INSTANCE;
            }
            default: {
                List list = (List) o;

                // A copy is sorted, so the list the stream delivered stays unchanged.
                List copy = new ArrayList<>(list);
                Collections.sort(copy, new ProfileSorting.DefaultOrder());
                return copy;
            }
        }
    }
}
