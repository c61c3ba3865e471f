package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.registration.Subscription;

import java.util.List;

import app.api.PaymentService;
import catalog.StatusResponse;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Moves the user of a service to another subscription plan, then answers the user's plans as they
 * are afterwards (so the screen shows the new one). Fails with the service's message when the
 * service refuses the change.
 */
public final class SubscriptionActivator {
    private SubscriptionActivator() {
    }

    public static Single<List<Subscription>> activate(Activity activity, Service service, String subscriptionId, String promoCode) {
        return Single.fromCallable(() -> {
            PaymentService payments = new PaymentService(null,
                    activity != null ? (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE) : null,
                    true, null, activity);
            StatusResponse status = payments.activateSubscription(service, subscriptionId, promoCode);
            if (!status.isOk()) {
                throw new IllegalStateException(status.message != null ? status.message : status.getStatus());
            }
            return payments.getSubscriptions(service, true);
        }).subscribeOn(Schedulers.io());
    }
}
