/*
 * Turns a JSON reply into the app's model for the kind chosen at construction. apply switches on
 * kind and, for TRIAL_ELIGIBILITY, reads the eligible and promoCode fields into a fresh
 * TrialEligibilityResponse; any other kind throws IllegalStateException.
 */
package mappers;

import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Maps a JSON reply of a service's API into the app's model; kind selects the reply.
 * Kind 5: subscriptions/trial/eligibility into a TrialEligibilityResponse.
 */
public final class ServiceMapper implements Function {

    public static final int TRIAL_ELIGIBILITY = 5;

    public final Service service;
    public final int kind;

    public ServiceMapper(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object apply(Object reply) {
        switch (kind) {
            case TRIAL_ELIGIBILITY:
                return trialEligibility((JsonElement) reply);
            default:
                // Only kind 5 has a mapping, so a chain built with any other kind fails on its
                // first reply instead of passing the raw JSON on.
                throw new IllegalStateException("No mapping of kind " + kind);
        }
    }

    /** {"eligible": true, "promoCode": "..."}; a missing or null field keeps its default. */
    static TrialEligibilityResponse trialEligibility(JsonElement json) {
        TrialEligibilityResponse response = new TrialEligibilityResponse();
        // A null, JSON null, array or primitive reply gives the default response rather than an
        // error.
        if (json == null || !json.isJsonObject()) {
            return response;
        }
        JsonObject object = json.getAsJsonObject();
        JsonElement eligible = object.get("eligible");
        if (eligible != null && !eligible.isJsonNull()) {
            response.eligible = eligible.getAsBoolean();
        }
        JsonElement promoCode = object.get("promoCode");
        if (promoCode != null && !promoCode.isJsonNull()) {
            response.promoCode = promoCode.getAsString();
        }
        return response;
    }
}
