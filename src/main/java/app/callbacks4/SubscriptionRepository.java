/*
 * Exposes a service's subscription, account status and feature checks as RxJava sources, plus one
 * synchronous status fetch. The reactive methods do no work until subscribed, and most run their
 * callables on the io scheduler. fetchAccountStatus parses the server's XML reply, stores the
 * status on the service and announces it on the event bus. getSubscription later reads that stored
 * status.
 */
package app.callbacks4;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlRequest;

import java.util.Objects;

import app.catalog2.CatalogTaskMapper;
import busevents.SubscriptionStatusEvent;
import catalog.BackgroundCallable;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import com.evsanor.dravino.android.core.SubscriptionStatus;
import app.events.EventBus;
import listeners.AccountStatusListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.internal.operators.maybe.MaybeJust;
import io.reactivex.internal.operators.maybe.MaybeToSingle;
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmpty;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import subscription.StatusCallable;
import tasks.ServiceCheckCallable;

public class SubscriptionRepository {

    /**
     * Provider name and external id, decoded with Gson by FeedMapper.USER_PARSER.
     */
    public static class ProviderInfo {

        @Expose
        public String provider;

        @Expose
        public String externalId;
    }

    public static Completable createSubscription(final Context context, final Service service,
                                                final String endpoint, final String authToken) {
        // The callable runs on an io thread, and its result is handed over on the main thread,
        // where CatalogTaskMapper continues.
        final Single groups = new SingleFromCallable<>(new BackgroundCallable(endpoint, authToken, service))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        final SingleFlatMap group = new SingleFlatMap<>(groups, new CatalogTaskMapper(context, service));
        // Only completion or an error reaches the caller, and the inner result is dropped.
        return new CompletableFromSingle<>(group);
    }

    public static Single<Boolean> observeFeatureFlag(final Service service) {
        final Single flag = new SingleFromCallable<>(new ServiceCheckCallable(service, 2))
            .subscribeOn(Schedulers.io());
        return flag;
    }

    public static SubscriptionStatus fetchAccountStatus(Service service) {
        final SubscriptionStatus status = new SubscriptionStatus();
        // Listeners on elements of the reply fill one status object during parsing, so it is
        // complete only after execute returns.
        final XmlRequest request = new XmlRequest("get-subscription-status", false, false);

        try {
            request.root.getChild("account-status").setStartElementListener(new AccountStatusListener(status));
            request.root.getChild("bundles").getChild("bundle").setStartElementListener(new BundleXmlListener(status));
            request.execute(service, null, 3000, 30000);
            // The status is stored and announced only after the request succeeds.
            service.subscriptionStatus = status;
            EventBus eventBus = EventBus.INSTANCE;
            eventBus.stream.post(new SubscriptionStatusEvent(service, status));
            return status;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The signed-in user's account info of service, loaded from the server (AccountApi.loadUserInfo,
     * which also stores it on the service); analytics hits wait for it (ScreenTracker.sendHit).
     */
    public static Maybe<com.evsanor.dravino.android.view.model.UserInfo> fetchUserInfo(Service service) {
        return AccountApi.loadUserInfo(service).toMaybe();
    }

    public static Maybe<SubscriptionStatus> observeAccountStatus(Service service) {
        StatusCallable callable = new StatusCallable(service);
        // A null from the callable makes this Maybe complete empty.
        MaybeFromCallable catalog = new MaybeFromCallable<>(callable);
        Scheduler scheduler = Schedulers.io();
        // Fails up front on a null scheduler, as RxJava's own operators do.
        Objects.requireNonNull(scheduler, "scheduler is null");

        return new MaybeSubscribeOn<>(catalog, scheduler);
    }

    public static Single<SubscriptionStatus> observeStatus(Service service) {
        final Single status = new SingleFromCallable<>(new FetchTask(service, 3))
            .subscribeOn(Schedulers.io());
        return status;
    }

    public static Single<Boolean> observeBundleAccess(Service service) {
        final Maybe status = observeAccountStatus(service);
        final SubscriptionStatus fallback = new SubscriptionStatus();
        // an empty result falls back to a fresh status
        final MaybeSwitchIfEmpty bundleResource = new MaybeSwitchIfEmpty<>(status, new MaybeJust<>(fallback));

        // Because an empty status was replaced with a fresh one above, MaybeToSingle's null
        // default is never used. Errors from the status callable still reach the subscriber, and
        // the emitted value is the status's access flag.
        return new MaybeToSingle<>(bundleResource, null).map(ResponseMapper2.FIELD_READER);
    }

    /**
     * The subscription the service's account holds: from the status last fetched for it
     * (fetchAccountStatus), when that status gives access; null otherwise.
     */
    public static common.Subscription getSubscription(Service service) {
        // A null service is treated like a service with no stored status.
        SubscriptionStatus status = service == null ? null : service.subscriptionStatus;
        return status != null && status.hasAccess ? new common.Subscription(status) : null;
    }
}
