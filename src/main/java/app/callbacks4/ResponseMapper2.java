/*
 * Maps responses inside RxJava streams by kind. Kind 0 turns a JSON array into models. Kind 1
 * turns a payment confirmation status into a result or an exception. Kind 2 takes a subscription
 * status's access flag. Kind 3 wraps a list in a gift collection with the current gift setting.
 */
package app.callbacks4;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.net.Confirm3DSService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import api.JsonModel;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.Resource;
import io.reactivex.functions.Function;
import gifts.GiftCollection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ResponseMapper2 implements Function {

    public static final ResponseMapper2 LIST_PARSER = new ResponseMapper2(0);
    public static final ResponseMapper2 STATUS_PARSER = new ResponseMapper2(1);
    public static final ResponseMapper2 FIELD_READER = new ResponseMapper2(2);
    public static final ResponseMapper2 CONFIG_WRAPPER = new ResponseMapper2(3);

    public final int kind;
    public ResponseMapper2(int i) { kind = i; }

    @Override
    public final Object apply(Object o) throws IOException {
        switch (kind) {
            case 0: {
                JsonElement response = (JsonElement) o;
                List<JsonModel> list = new ArrayList<>();

                // Anything other than an array yields an empty list instead of an error.
                if (response.isJsonArray()) {
                    for (JsonElement j : response.getAsJsonArray()) {
                        list.add(JsonModel.Parser.parse(j));
                    }
                }
                return list;
            }
            case 1: {
                JsonElement jsonElement = (JsonElement) o;
                Intrinsics.checkNotNull(jsonElement, "jsonElement");
                // The object must have a "status" member. It is compared ignoring case, so
                // "Approved" counts as approved.
                String status = jsonElement.getAsJsonObject().get("status").getAsString();
                boolean pending =
                        StringsKt.equals(status, "pending", true);
                boolean approved =
                        StringsKt.equals(status, "approved", true);
                boolean declined =
                        StringsKt.equals(status, "declined", true);

                if (pending) {
                    // A pending status is signalled by an exception, so the stream errors instead
                    // of emitting a result.
                    throw new Confirm3DSService.Pending3DSException();
                }

                Resource<Boolean> result;
                if (approved) {
                    // Approved gives a success holding true, and declined gives a success holding
                    // false.
                    result = new Resource.Success<>(Boolean.TRUE, false, 2);
                } else if (declined) {
                    result = new Resource.Success<>(Boolean.FALSE, false, 2);
                } else {
                    // Any other status value fails the stream with IOException.
                    throw new IOException();
                }

                return result;
            }
            case 2: {
                final com.evsanor.dravino.android.core.SubscriptionStatus accountStatus = (com.evsanor.dravino.android.core.SubscriptionStatus) o;

                // observeBundleAccess reaches this step through FIELD_READER.
                return accountStatus.hasAccess;
            }
            default: {
                List it = (List) o;
                Intrinsics.checkNotNull(it, "it");
                GiftCollection giftCollection = new GiftCollection(it);
                // The gift setting is read from the app config each time a collection is built.
                giftCollection.settingValue = AppContext.get().getConfig().giftSettings.value;

                return giftCollection;
            }
        }
    }
}
