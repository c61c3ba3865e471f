package xd;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * Starts a free trial of a service's subscription. The eligibility check (subscriptions/trial/eligibility,
 * TrialEligibilityRepository) says whether a trial may start and which promo code goes with it;
 * CatalogTaskMapper kind 4 then asks for the trial here, with that code only when the user is eligible.
 */
public final class TrialManager {

    /** The trial request path, next to the eligibility check's (the server's own path is not in the code). */
    public static final String TRIAL_PATH = "subscriptions/trial";

    /** Asks the service to start its trial; {@code promoCode} goes along when given. The server's JSON answer. */
    public Single<JsonElement> requestTrial(Service service, String promoCode) {
        ApiRequest request = new ApiRequest(service, TRIAL_PATH);
        JsonObject body = new JsonObject();
        if (promoCode != null) {
            body.addProperty("promoCode", promoCode);
        }
        request.setJsonBody(body);
        return request.post();
    }
}
