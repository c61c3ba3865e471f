package xd;

import android.util.SparseArray;

import app.callbacks4.SubscriptionRepository;

import catalog.Selection;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;

import io.reactivex.Single;

/**
 * The account's subscribed bundles on a service (the subscription status's bundles), as the trial
 * flow (app.fensator.ResultMapper kind 0) reads them before offering a trial.
 */
public class UserStore {

    /**
     * The bundles, keyed by their position in the status. {@code refresh}: ask the server again
     * (the status held on the service is used when that fails); {@code activeOnly}: only the bundles
     * that have not ended yet.
     */
    public Single<SparseArray<Selection>> load(Service service, boolean refresh, boolean activeOnly) {
        return Single.fromCallable(() -> {
            SubscriptionStatus status = refresh ? SubscriptionRepository.fetchAccountStatus(service) : null;
            if (status == null) {
                status = service.subscriptionStatus;
            }
            SparseArray<Selection> bundles = new SparseArray<>();
            if (status != null) {
                long now = System.currentTimeMillis();
                for (int i = 0; i < status.bundles.size(); i++) {
                    Selection bundle = status.bundles.get(i);
                    if (!activeOnly || bundle.timestamp > now) {
                        bundles.put(i, bundle);
                    }
                }
            }
            return bundles;
        });
    }
}
