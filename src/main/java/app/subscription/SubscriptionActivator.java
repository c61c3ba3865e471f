package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.registration.Subscription;

import java.util.List;

import app.api.PaymentService;
import app.callbacks4.SubscriptionRepository;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Moves the user of a service to another subscription plan (SubscriptionRepository.createSubscription:
 * the service's change-user-subscription, whose pending 3-D Secure step opens the payment screen), then
 * answers the user's plans as they are afterwards (so the screen shows the new one). Fails with the
 * service's text when the service refuses the change.
 */
public final class SubscriptionActivator {
    private SubscriptionActivator() {
    }

    public static Single<List<Subscription>> activate(Activity activity, Service service, String subscriptionId, String promoCode) {
        return SubscriptionRepository.createSubscription(activity, service, subscriptionId, promoCode)
                .andThen(Single.fromCallable(() -> new PaymentService(null,
                        activity != null ? (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE) : null,
                        true, null, activity).getSubscriptions(service, true)).subscribeOn(Schedulers.io()));
    }
}
