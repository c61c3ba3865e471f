package xd;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

/**
 * What a trial code opens on a service: the publications the account may read during the trial
 * (app.fensator.ResultMapper kind 0 loads them with the trial's eligibility).
 */
public class AccountStore {

    /** The server path that lists the publications of a trial code (parameter promoCode). */
    public static final String TRIAL_PUBLICATIONS_PATH = "v1/trial/publications";

    /** The publications of {@code promoCode}; none without a code. */
    public Single<List<CatalogItem>> load(Service service, String promoCode) {
        if (promoCode == null || promoCode.isEmpty()) {
            return Single.just(Collections.<CatalogItem>emptyList());
        }
        ApiRequest request = new ApiRequest(service, TRIAL_PUBLICATIONS_PATH);
        request.addParameter("promoCode", promoCode);
        return request.get().map(AccountStore::parse);
    }

    private static List<CatalogItem> parse(JsonElement json) {
        List<CatalogItem> items = new ArrayList<>();
        JsonArray array = null;
        if (json != null && json.isJsonArray()) {
            array = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject() && json.getAsJsonObject().has("items")) {
            array = json.getAsJsonObject().getAsJsonArray("items");
        }
        if (array != null) {
            for (JsonElement element : array) {
                if (element.isJsonObject()) {
                    items.add(new CatalogItem.JsonEntry((JsonObject) element));
                }
            }
        }
        return items;
    }
}
