package hc;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;

import java.util.List;

import app.callbacks4.FetchTask;
import app.callbacks4.SubscriptionRepository;
import app.ui.callbacks.ServiceLocator;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The subscription state of the current service's account, shared by the subscription screens
 * (state), and requests for one of the service's bundles. Nothing here buys anything: a bundle
 * request only asks the service for its bundles (get-bundles) and reports whether the product is
 * among them.
 */
public final class SubscriptionManager {

    /** The subscription status of the current service's account, as it loads. */
    public static final BehaviorSubject<Resource<SubscriptionStatus>> state =
            BehaviorSubject.createDefault(new Resource.Idle<>());

    private static SubscriptionManager instance;

    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    /**
     * Loads the current service's subscription status again (get-subscription-status): loading,
     * keeping the status known so far, then the status or a retryable error.
     */
    public void refresh() {
        final Service service = ServiceLocator.getCurrentService();
        if (service == null) {
            return;
        }
        Resource<SubscriptionStatus> current = state.getValue();
        final SubscriptionStatus known = current != null ? current.getData() : null;
        state.onNext(new Resource.Loading<>(known));
        SubscriptionRepository.observeStatus(service).subscribeOn(Schedulers.io()).subscribe(
                status -> state.onNext(new Resource.Success<>(status)),
                error -> state.onNext(new Resource.Error<>(error.getMessage() != null ? error.getMessage() : "", true, known, false)));
    }

    /**
     * Asks {@code service} for its bundles and reports on the main thread whether {@code productId}
     * is one of them. With {@code refresh}, the subscription state is loaded again afterwards.
     */
    public static void requestBundle(final String productId, boolean trial, final boolean refresh,
                                     boolean gift, final Service service, final Callback callback) {
        Single.fromCallable(() -> new FetchTask(service, 0).call())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object result) -> {
                    Bundle bundle = find((List<?>) result, productId);
                    if (bundle == null) {
                        callback.onError(null);
                        return;
                    }
                    if (refresh) {
                        getInstance().refresh();
                    }
                    callback.onSuccess();
                }, (Throwable error) -> callback.onError(error.getMessage()));
    }

    /**
     * The plan the user picked (app.dravino.rx.DispatchAction kind 5, also named
     * billing.SubscriptionManager there): its product is requested from the current service as a
     * bundle, as {@link #requestBundle} does; with {@code refresh} the subscription state is loaded
     * again once the service has it. Nothing is bought here; a plan the service lacks is logged.
     */
    public static void update(final com.evsanor.dravino.android.registration.Subscription plan, boolean trial, boolean refresh) {
        final Service service = ServiceLocator.getCurrentService();
        final String productId = plan == null ? null : plan.getProductId();
        if (service == null || productId == null) {
            return;
        }
        requestBundle(productId, trial, refresh, false, service, new Callback() {
            @Override
            public void onError(@Nullable String message) {
                android.util.Log.w("SubscriptionManager", "no bundle " + productId + (message == null ? "" : ": " + message));
            }

            @Override
            public void onSuccess() {
                // requestBundle has already asked for the state again when refresh was set.
            }
        });
    }

    @Nullable
    private static Bundle find(List<?> bundles, String productId) {
        for (Object item : bundles) {
            Bundle bundle = (Bundle) item;
            if (bundle.productId.equals(productId)) {
                return bundle;
            }
        }
        return null;
    }

    /** The outcome of a bundle request. A null message means no message of the server's own. */
    public interface Callback {
        void onError(@Nullable String message);

        void onSuccess();
    }
}
