/*
 * Asks the server whether a trial is available for a service. Any error is replaced with an empty
 * response, so callers always get a value.
 */
package app.callbacks4;

import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.Service;

import api.ApiRequests;
import services.ServiceRepository;
import mappers.ServiceMapper;
import io.reactivex.Single;

public class TrialEligibilityRepository {

    public final ServiceRepository subscriptionStore;

    public TrialEligibilityRepository(ServiceRepository subscriptionStore) {
        this.subscriptionStore = subscriptionStore;
    }

    public Single<TrialEligibilityResponse> checkTrialEligibility() {
        // Uses whichever service is active at the moment this is called.
        return checkTrialEligibilityFor(subscriptionStore.getActiveService());
    }

    public Single<TrialEligibilityResponse> checkTrialEligibilityFor(final Service service) {
        // The fallback covers both request errors and mapping errors, so subscribers never see an
        // error, only an empty TrialEligibilityResponse.
        return ApiRequests.get(service, "subscriptions/trial/eligibility")
            .map(new ServiceMapper(service, 5))
            .onErrorReturnItem(new TrialEligibilityResponse());
    }

}
