package app.callbacks4;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlServiceRequest;

import java.util.Objects;

import app.catalog2.CatalogTaskMapper;
import busevents.SubscriptionStatusEvent;
import catalog.BackgroundCallable;
import completables.SingleCompletion;
import domain.SubscriptionStatus;
import events.EventBus;
import listeners.AccountStatusListener;
import mainthread.MainThreadSchedulers;
import maybes.CallableMaybe;
import maybes.JustMaybe;
import maybes.MaybeToSingle;
import maybes.SubscribeOnMaybe;
import maybes.SwitchIfEmptyMaybe;
import reactive.Completion;
import reactive.MaybeValue;
import reactive.Observable2;
import reactive.TaskScheduler;
import schedulers.BackgroundSchedulers;
import singles.CallableSingle;
import singles.FlatMapSingle;
import subscription.StatusCallable;
import tasks.ServiceCheckCallable;

public class SubscriptionRepository {

    public static class ProviderInfo {

        @Expose
        public String provider;

        @Expose
        public String externalId;
    }

    public static Completion createSubscription(final Context context, final Service service,
                                                final String endpoint, final String authToken) {
        // The callable runs on the IO scheduler and its result is delivered on the main thread,
        // where CatalogTaskMapper then runs.
        final Observable2 groups = new CallableSingle<>(new BackgroundCallable(endpoint, authToken, service))
            .subscribeOn(BackgroundSchedulers.IO)
            .observeOn(MainThreadSchedulers.main());
        final FlatMapSingle group = new FlatMapSingle<>(groups, new CatalogTaskMapper(context, service));
        return new SingleCompletion<>(group);
    }

    public static Observable2<Boolean> observeFeatureFlag(final Service service) {
        final Observable2 flag = new CallableSingle<>(new ServiceCheckCallable(service, 2))
            .subscribeOn(BackgroundSchedulers.IO);
        return flag;
    }

    /**
     * Returns null on any failure. On success it also stores the status on the service and posts a
     * SubscriptionStatusEvent.
     */
    public static SubscriptionStatus fetchAccountStatus(Service service) {
        final SubscriptionStatus status = new SubscriptionStatus();
        final XmlServiceRequest request = new XmlServiceRequest("get-subscription-status", false, false);

        try {
            // The listeners must be attached before execute, since they fill status while the
            // response is parsed.
            request.root.getChild("account-status").setStartElementListener(new AccountStatusListener(status));
            request.root.getChild("bundles").getChild("bundle").setStartElementListener(new BundleXmlListener(status));
            request.execute(service, null, 3000, 30000);
            // This is reached only when execute returns normally, so a failed request leaves the
            // service's previous status in place.
            service.subscriptionStatus = status;
            EventBus eventBus = EventBus.INSTANCE;
            eventBus.stream.post(new SubscriptionStatusEvent(service, status));
            return status;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static MaybeValue<SubscriptionStatus> observeAccountStatus(Service service) {
        StatusCallable callable = new StatusCallable(service);
        CallableMaybe catalog = new CallableMaybe<>(callable);
        TaskScheduler scheduler = BackgroundSchedulers.IO;
        // Checking here makes a null scheduler fail while the chain is built, not at subscription.
        Objects.requireNonNull(scheduler, "scheduler is null");

        return new SubscribeOnMaybe<>(catalog, scheduler);
    }

    public static Observable2<SubscriptionStatus> observeStatus(Service service) {
        final Observable2 status = new CallableSingle<>(new FetchTask(service, 3))
            .subscribeOn(BackgroundSchedulers.IO);
        return status;
    }

    public static Observable2<Boolean> observeBundleAccess(Service service) {
        final MaybeValue status = observeAccountStatus(service);
        final SubscriptionStatus fallback = new SubscriptionStatus();
        // an empty result falls back to a fresh status
        final SwitchIfEmptyMaybe bundleResource = new SwitchIfEmptyMaybe<>(status, new JustMaybe<>(fallback));

        // The emitted value is only the status's hasAccess flag, read through FIELD_READER.
        return new MaybeToSingle<>(bundleResource, null).map(ResponseMapper2.FIELD_READER);
    }
}
